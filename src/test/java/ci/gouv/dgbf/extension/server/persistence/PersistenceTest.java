/*
 * Tests entity persistence, embedded audits and counting against the "test" persistence unit. Each
 * test gets a fresh entity manager whose transaction is opened before the test and rolled back
 * after it, so no rows outlive a test. The shared factory is closed once at the end. The factory
 * methods build entities with generated identifiers and a CREATE audit. persistThenClear writes
 * and detaches them so later finds reach the database, and assertRefused checks constraint
 * failures in a separate transaction.
 */
package ci.gouv.dgbf.extension.server.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.AuditWhat;
import ci.gouv.dgbf.extension.server.persistence.query.Counter;

import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Persistence;
import jakarta.persistence.PersistenceException;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PersistenceTest {
	
	@Entity(name = "Thing")
	public static class Thing extends AbstractIdentifiableAuditable {}
	
	@Entity(name = "Item")
	@NamedQuery(name = Item.QUERY_COUNT_ALL,query = "SELECT COUNT(t) FROM Item t")
	public static class Item extends AbstractIdentifiableCodableNamableAuditable {
		static final String QUERY_COUNT_ALL = "Item.countAll";
	}
	
	/**
	 * Built once and shared by every test; the name must match a persistence unit in the test
	 * configuration.
	 */
	static final EntityManagerFactory FACTORY = Persistence.createEntityManagerFactory("test");
	EntityManager entityManager;
	
	@BeforeEach
	void begin() {
		entityManager = FACTORY.createEntityManager();
		entityManager.getTransaction().begin();
	}
	
	@AfterEach
	void rollback() {
		// Rolling back instead of committing discards whatever the test wrote, so test order does
		// not matter.
		entityManager.getTransaction().rollback();
		entityManager.close();
	}
	
	@AfterAll
	static void close() {
		FACTORY.close();
	}
	
	static Audit audit() {
		// A functionality is always set because auditWithoutFunctionalityIsRefused shows a null
		// one is rejected at flush.
		return new Audit().generateIdentifier().whenIsNow().whatIsCreate().whoIsSystem().setFunctionality("TEST");
	}
	
	static Thing thing() {
		Thing thing = new Thing();
		thing.generateIdentifier();
		thing.setAudit(audit());
		return thing;
	}
	
	static Item item(String code,String name) {
		Item item = new Item();
		// The identifier is generated after the code is set, and codeIsTheIdentifierUnlessBlank
		// expects a non-blank code such as "ABC" to become the identifier.
		item.setName(name).setCode(code).generateIdentifier();
		item.setAudit(audit());
		return item;
	}
	
	/* Persists the entities in a transaction of its own and expects the flush to be refused. */
	static void assertRefused(Object...entities) {
		// A separate manager keeps the failed flush, which marks its transaction for rollback,
		// away from the per-test manager.
		EntityManager entityManager = FACTORY.createEntityManager();
		entityManager.getTransaction().begin();
		try {
			assertThrows(PersistenceException.class, () -> {
				for(Object entity : entities)
					entityManager.persist(entity);
				// Constraints are only checked when SQL is sent, so the flush is what raises the
				// expected exception.
				entityManager.flush();
			});
		} finally {
			entityManager.getTransaction().rollback();
			entityManager.close();
		}
	}
	
	void persistThenClear(Object...entities) {
		for(Object entity : entities)
			entityManager.persist(entity);
		entityManager.flush();
		// Clearing detaches the instances, so the next find loads from the database instead of
		// returning the cached object.
		entityManager.clear();
	}
	
	@Test
	void generatedIdentifierFindsTheRowAgain() {
		Thing first = thing(),second = thing();
		persistThenClear(first,second);
		assertNotNull(first.identifier);
		assertNotEquals(first.identifier, second.identifier);
		assertNotNull(entityManager.find(Thing.class, first.identifier));
	}
	
	@Test
	void codeIsTheIdentifierUnlessBlank() {
		persistThenClear(item("ABC","Stylo"));
		assertEquals("Stylo", entityManager.find(Item.class, "ABC").name);
		// 36 is the length of a UUID string, so a blank code falls back to a generated identifier.
		assertEquals(36, item(" ","Stylo").identifier.length());
	}
	
	@Test
	void codeIsUniqueAndNameIsMandatory() {
		Item twin = item("ABC","Stylo");
		// The identifiers now differ and only the code is shared, so only a unique constraint on
		// code can refuse this pair.
		twin.setIdentifier("AUTRE");
		assertRefused(item("ABC","Stylo"),twin);
		assertRefused(item("ABC",null));
	}
	
	@Test
	void auditIsReadBack() {
		Thing thing = thing();
		// Kept before persisting so its identifier can be compared with the one read back after
		// the clear.
		Audit audit = thing.audit;
		persistThenClear(thing);
		Audit read = entityManager.find(Thing.class, thing.identifier).audit;
		assertEquals("SYSTEME", read.who);
		assertEquals(AuditWhat.CREATE, read.what);
		assertEquals(audit.identifier, read.identifier);
		assertEquals("TEST", read.functionality);
		assertNotNull(read.when);
	}
	
	@Test
	void auditWithoutFunctionalityIsRefused() {
		Thing thing = thing();
		thing.audit.setFunctionality(null);
		assertRefused(thing);
	}
	
	@Test
	void countsWithQueryStringAndParameters() {
		persistThenClear(item("A","Stylo"),item("B","Stylo"),item("C","Cahier"));
		// Two of the three items are named Stylo, and the map binds :name, so the count is 2
		// rather than 3.
		assertEquals(2L, new Counter(entityManager).queryString("SELECT COUNT(t) FROM Item t WHERE t.name = :name").parameters(Map.of("name", "Stylo")).count());
	}
	
	@Test
	void countsWithNamedQueryWhichWinsOverQueryString() {
		persistThenClear(item("A","Stylo"),item("B","Cahier"));
		assertEquals(2L, new Counter(entityManager).queryIdentifier(Item.QUERY_COUNT_ALL).count());
		// The query string would count Things, and none exist here, yet the result stays 2, so the
		// named query is the one that runs.
		assertEquals(2L, new Counter(entityManager).queryIdentifier(Item.QUERY_COUNT_ALL).queryString("SELECT COUNT(t) FROM Thing t").count());
	}
	
	@Test
	void countWithoutQueryIsRefused() {
		// With neither a query identifier nor a query string, count is expected to throw
		// IllegalArgumentException with exactly this message.
		IllegalArgumentException exception = assertThrows(IllegalArgumentException.class, () -> new Counter(entityManager).count());
		assertEquals("L'identifiant ou la valeur de la requête est obligatoire", exception.getMessage());
	}
}
