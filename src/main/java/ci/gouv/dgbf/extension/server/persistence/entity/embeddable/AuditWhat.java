/*
 * Names the four kinds of action an audit can record.
 */
package ci.gouv.dgbf.extension.server.persistence.entity.embeddable;

public enum AuditWhat {
	CREATE,READ,UPDATE,DELETE
}
