/*
 * Adds a required LIBELLE column to coded entities. Unlike the code, the name is not declared
 * unique, so two rows may share the same name.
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
public abstract class AbstractIdentifiableCodableNamable extends AbstractIdentifiableCodable implements Serializable {
	
	@Column(name = AbstractIdentifiableCodableNamable.COLUMN_NAME,nullable = false)
    public String name;
	
	public static final String FIELD_NAME = "name";
	
	public static final String COLUMN_NAME = "LIBELLE";
}
