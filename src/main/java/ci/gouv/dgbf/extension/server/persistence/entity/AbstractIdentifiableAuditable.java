/*
 * Adds an embedded Audit to the string-keyed base, so the audit fields become columns of each
 * subclass entity's own table.
 */
package ci.gouv.dgbf.extension.server.persistence.entity;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Embedded;
import jakarta.persistence.MappedSuperclass;

import java.io.Serializable;

import lombok.Getter;

@Getter
@MappedSuperclass
public abstract class AbstractIdentifiableAuditable extends AbstractIdentifiable implements Auditable,Serializable {
    
    @Embedded
    public Audit audit;
    
    /**
     * Written by hand so the setter returns Auditable for chaining, since Lombok generates only
     * the getter here.
     */
    @Override
    public Auditable setAudit(Audit audit) {
    	 this.audit = audit;
    	 return this;
    }
    
    public static final String FIELD_AUDIT = "audit";
    
}
