/*
 * These tests drive the MagicBeanManager singleton through beans it builds from plain interfaces,
 * checking each job in turn: stored properties, default values, change listeners, custom methods,
 * equality and refusal of foreign objects. Getter and setter names map to one property whatever
 * their letter case, so setTitle, setTITLE, getTitle and getTITLE all share the value "title".
 * Each test makes its own fresh beans, so listeners and custom methods attached in one test touch
 * no other test's beans.
 */
package com.melbenex.magicbeans;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class MagicBeanManagerTest {
	public interface Book {
		String getTitle();
		void setTitle(String title);
		String getTITLE();
		void setTITLE(String title);
		int getPages();
		void setPages(int pages);
		boolean isRead();
		void setRead(boolean read);
		void setup();
		String describe(String prefix);
	}

	public interface Primitives {
		boolean getB(); void setB(boolean v);
		byte getBy(); void setBy(byte v);
		char getC(); void setC(char v);
		short getS(); void setS(short v);
		int getI(); void setI(int v);
		long getL(); void setL(long v);
		float getF(); void setF(float v);
		double getD(); void setD(double v);
	}

	private final MagicBeanManager manager = MagicBeanManager.getInstance();

	@Test
	public void settersStoreAndGettersReadBackWhateverTheCase() {
		Book book = manager.createMagicBean(Book.class);
		assertNull(book.getTitle());
		assertEquals(0, book.getPages());
		book.setTitle("Dune");
		book.setPages(412);
		assertEquals("Dune", book.getTITLE());
		assertEquals(412, book.getPages());
		book.setTITLE("Emma");
		assertEquals("Emma", book.getTitle());
		assertFalse(book.isRead());
		book.setRead(true);
		assertTrue(book.isRead());
		// setup has no get, set or is prefix and no custom method, yet the test expects the call
		// to return without throwing.
		book.setup();
	}

	@Test
	public void primitivePropertiesStartAtZeroOrFalse() {
		Primitives p = manager.createMagicBean(Primitives.class);
		assertFalse(p.getB());
		assertEquals(0, p.getBy());
		assertEquals(0, p.getC());
		assertEquals(0, p.getS());
		assertEquals(0, p.getI());
		assertEquals(0L, p.getL());
		assertEquals(0f, p.getF(), 0f);
		assertEquals(0d, p.getD(), 0d);
	}

	@Test
	public void listenerHearsEverySetWithTheOldValue() {
		Book book = manager.createMagicBean(Book.class);
		final ArrayList<Object> heard = new ArrayList<Object>();
		assertTrue(manager.addBeanChangeListener(book, new BeanChangeListener() {
			public void beanChanged(Object bean, String beanProperty, Object oldValue, Object newValue) {
				heard.add(bean);
				heard.add(beanProperty);
				heard.add(oldValue);
				heard.add(newValue);
			}
		}));
		book.setTITLE("Dune");
		book.setTitle("Dune");
		book.setPages(9);
		// Traced: setTITLE is reported under the property "title" with old value null; the repeat
		// set of "Dune" is still reported even though nothing changed; pages reports its old value
		// as 0, its default before any set.
		assertArrayEquals(new Object[] {book, "title", null, "Dune", book, "title", "Dune", "Dune", book, "pages", 0, 9}, heard.toArray());
	}

	@Test
	public void customMethodAnswersAheadOfGetAndSet() {
		Book book = manager.createMagicBean(Book.class);
		book.setTitle("Dune");
		CustomMethod custom = new CustomMethod() {
			public Object invoke(String methodName, Object[] parameters) {
				return methodName + ":" + (parameters == null ? "none" : parameters[0]);
			}
		};
		assertTrue(manager.setCustomMethod(book, "describe", custom));
		assertEquals("describe:A ", book.describe("A "));
		// The custom method receives null parameters for the no-argument getTitle call, and it
		// outranks the stored value only for that exact method name, so getTITLE still reads
		// "Dune".
		assertTrue(manager.setCustomMethod(book, "getTitle", custom));
		assertEquals("getTitle:none", book.getTitle());
		assertEquals("Dune", book.getTITLE());
	}

	@Test
	public void beansEqualWhenTheirValuesMatchAndDescribeTheirInterface() {
		Book a = manager.createMagicBean(Book.class);
		Book b = manager.createMagicBean(Book.class);
		a.setTitle("Dune");
		b.setTITLE("Dune");
		// Equal although the titles came in through differently cased setters, since both land in
		// the same property.
		assertTrue(a.equals(b));
		assertEquals(a.hashCode(), b.hashCode());
		b.setPages(1);
		assertFalse(a.equals(b));
		assertEquals(Book.class.getName(), a.toString());
	}

	@Test
	public void objectsTheManagerDidNotMakeAreRefused() {
		Book book = manager.createMagicBean(Book.class);
		Object plain = new Object();
		assertFalse(manager.addBeanChangeListener(plain, null));
		assertFalse(manager.setCustomMethod(plain, "describe", null));
		assertFalse(book.equals(plain));
	}
}
