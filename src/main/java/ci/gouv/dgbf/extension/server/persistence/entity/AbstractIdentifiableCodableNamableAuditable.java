/*
 * Joins code, name and an embedded Audit in one mapped superclass, so the non-null audit columns
 * such as AUDIT_DATE land in each subclass table.
 */
package ci.gouv.dgbf.extension.server.persistence.entity;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Embedded;
import jakarta.persistence.MappedSuperclass;

import java.io.Serializable;

import lombok.Getter;

@Getter
@MappedSuperclass
public abstract class AbstractIdentifiableCodableNamableAuditable extends AbstractIdentifiableCodableNamable implements Auditable,Serializable {
    
    @Embedded
    public Audit audit;
    
    @Override
    public Auditable setAudit(Audit audit) {
    	 this.audit = audit;
    	 return this;
    }
    
    public static final String FIELD_AUDIT = "audit";
}
