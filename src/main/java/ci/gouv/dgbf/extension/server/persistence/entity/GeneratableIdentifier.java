package ci.gouv.dgbf.extension.server.persistence.entity;

import java.util.UUID;

public interface GeneratableIdentifier {
	
	GeneratableIdentifier setIdentifier(String identifier);
	
	/**
	 * Sets a new random UUID as identifier and returns what setIdentifier returns.
	 */
	default GeneratableIdentifier generateIdentifier() {
		return setIdentifier(UUID.randomUUID().toString());
	}
}
