/*
 * Adds a required, unique CODE column and makes identifier generation prefer that code, so a coded
 * entity's primary key equals its code whenever one is given.
 */
package ci.gouv.dgbf.extension.server.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@MappedSuperclass
@Accessors(chain=true)
public abstract class AbstractIdentifiableCodable extends AbstractIdentifiable implements Serializable {

	@Column(name = AbstractIdentifiableCodable.COLUMN_CODE,nullable = false,unique = true)
    public String code;
    
    @Override
    public GeneratableIdentifier generateIdentifier() {
    	// Si un code valide a été précisée alors, l'identifiant est le code
    	if(code != null && !code.isBlank())
    		return setIdentifier(code);
    	// A null, empty or whitespace-only code such as "  " falls through to the inherited
    	// generation.
    	return super.generateIdentifier();
    }
    
    public static final String FIELD_CODE = "code";
    
    public static final String COLUMN_CODE = "CODE";
}
