/*
 * Mapped superclass giving each subclass entity a string primary key in the IDENTIFIANT column.
 */
package ci.gouv.dgbf.extension.server.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@MappedSuperclass
public abstract class AbstractIdentifiable implements GeneratableIdentifier,Serializable {
	
	@Column(name = AbstractIdentifiable.COLUMN_IDENTIFIER)
    @Id
    public String identifier;
	
	/**
	 * Returns this instead of void to match GeneratableIdentifier, so identifier generation can
	 * chain after assigning the key.
	 */
	@Override
	public GeneratableIdentifier setIdentifier(String identifier) {
		this.identifier = identifier;
		return this;
	}
	
	public static final String FIELD_IDENTIFIER = "identifier";
	
	public static final String COLUMN_IDENTIFIER = "IDENTIFIANT";
}
