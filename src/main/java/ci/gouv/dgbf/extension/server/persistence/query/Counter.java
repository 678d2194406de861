/*
 * Counts rows with a Long-returning JPQL query, taken either from a named query or from a query
 * string. count builds the query, binds the parameter map, runs it for a single result and logs
 * the result at FINE.
 */
package ci.gouv.dgbf.extension.server.persistence.query;

import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;

import java.io.Serializable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(fluent=true,chain=true)
public class Counter implements Serializable {
	
	private static final Logger LOGGER = Logger.getLogger(Counter.class.getName());
	
	private String queryString,queryIdentifier;
	/**
	 * These fields are transient, so after deserialization they are null and must be set again
	 * before count is called.
	 */
	private transient Map<String, Object> parameters;
	private transient EntityManager entityManager;
	
	public Counter(EntityManager entityManager) {
		this.entityManager = entityManager;
	}
	
	public Long count() {
		TypedQuery<Long> query = buildQuery();			
		setParameters(query);
		Long count = execute(query);
		// Logs the named query identifier when there is one, otherwise the query string.
		LOGGER.log(Level.FINE,"Nombre d''élément compté. {0} | {1} -> #{2}", new Object[] {queryIdentifier == null ? queryString: queryIdentifier,parameters,count});			
		return count;
	}
	
	TypedQuery<Long> buildQuery(){
		TypedQuery<Long> query = null;
		// The named query takes precedence when both are set. The query string is used only if the
		// identifier is null.
		if(queryIdentifier != null)
			query = entityManager.createNamedQuery(queryIdentifier, Long.class);			
		else if(queryString != null)
			query = entityManager.createQuery(queryString, Long.class);
		if(query == null)
			throw new IllegalArgumentException("L'identifiant ou la valeur de la requête est obligatoire");
		return query;
	}
	
	void setParameters(TypedQuery<Long> query) {
		// A null map binds no parameters.
		if(parameters != null)
			for(Map.Entry<String, Object> entry : parameters.entrySet())
				query.setParameter(entry.getKey(), entry.getValue());
	}
	
	Long execute(TypedQuery<Long> query) {
		return new SingleResultGetter<Long>(query).get();
	}	
}
