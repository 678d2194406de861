/*
 * Embeddable audit record of who acted, which action, in which functionality and when, plus its
 * own identifier. Its fluent methods fill these fields and return the same instance for chaining.
 * Every column is non-null, so all five fields must be set before the owning entity is written.
 */
package ci.gouv.dgbf.extension.server.persistence.entity.embeddable;

import ci.gouv.dgbf.extension.server.persistence.entity.GeneratableIdentifier;

import jakarta.persistence.Column;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain=true)
public class Audit implements GeneratableIdentifier,Serializable {
	
	@Column(name = Audit.COLUMN_IDENTIFIER,nullable = false)
    public String identifier;
	
    @Column(name = Audit.COLUMN_FUNCTIONALITY,nullable = false)
    public String functionality; 
    
    @Column(name = Audit.COLUMN_WHO,nullable = false)
    public String who;
    
    @Column(name = Audit.COLUMN_WHAT,nullable = false)
    public AuditWhat what;
    
    @Column(name = Audit.COLUMN_WHEN,nullable = false)
    public LocalDateTime when;
    
    @Override
	public GeneratableIdentifier setIdentifier(String identifier) {
		this.identifier = identifier;
		return this;
	}
    
    /**
     * Narrows the return type to Audit so chains keep access to the fluent methods. The cast
     * throws ClassCastException if the inherited result is not an Audit.
     */
    @Override
    public Audit generateIdentifier() {
    	return (Audit) GeneratableIdentifier.super.generateIdentifier();
    }
    
    public Audit whenIsNow() {
    	// Uses the system default clock and time zone, and stores no offset.
    	when = LocalDateTime.now();
    	return this;
    }
    
    public Audit whatIsCreate() {
    	what = AuditWhat.CREATE;
    	return this;
    }
    
    public Audit whatIsRead() {
    	what = AuditWhat.READ;
    	return this;
    }
    
    public Audit whatIsUpdate() {
    	what = AuditWhat.UPDATE;
    	return this;
    }
    
    public Audit whatIsDelete() {
    	what = AuditWhat.DELETE;
    	return this;
    }
    
    /**
     * Records the actor as the fixed SYSTEM label rather than a user name.
     */
    public Audit whoIsSystem() {
    	who = Audit.SYSTEM;
    	return this;
    }
    
    static final String SYSTEM = "SYSTEME";
    
    public static final String FIELD_IDENTIFIER = "identifier";
    public static final String FIELD_FUNCTIONALITY = "functionality";
    public static final String FIELD_WHO = "who";
    public static final String FIELD_WHAT = "what";
    public static final String FIELD_WHEN = "when";
	
    public static final String COLUMN_IDENTIFIER = "AUDIT_IDENTIFIANT";
	public static final String COLUMN_FUNCTIONALITY = "AUDIT_FONCTIONNALITE";
	public static final String COLUMN_WHO = "AUDIT_ACTEUR";
	public static final String COLUMN_WHAT = "AUDIT_ACTION";
	public static final String COLUMN_WHEN = "AUDIT_DATE";
}
