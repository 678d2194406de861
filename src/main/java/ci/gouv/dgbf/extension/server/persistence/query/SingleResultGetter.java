/*
 * Wraps a typed query so get returns its one result, passing through whatever getSingleResult
 * throws.
 */
package ci.gouv.dgbf.extension.server.persistence.query;

import jakarta.persistence.TypedQuery;

public class SingleResultGetter<T> {
	
	private TypedQuery<T> query;
	
	public SingleResultGetter(TypedQuery<T> query) {
		this.query = query;
	}
	
	public T get() {
		return query.getSingleResult();
	}
}
