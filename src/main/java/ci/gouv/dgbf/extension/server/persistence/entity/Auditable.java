/*
 * Lets an entity receive an Audit through a chainable setter.
 */
package ci.gouv.dgbf.extension.server.persistence.entity;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

public interface Auditable {
	
	Auditable setAudit(Audit audit);
}
