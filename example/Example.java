import com.melbenex.magicbeans.BeanChangeListener;
import com.melbenex.magicbeans.CustomMethod;
import com.melbenex.magicbeans.MagicBeanManager;

/**
 * One short use of each job of the magicbeans library.
 */
public class Example {
	public interface Car {
		String getColor();
		void setColor(String color);
		String getCOLOR();
		int getDoors();
		void setDoors(int doors);
		String honk(int times);
	}

	public static void main(String[] args) {
		MagicBeanManager manager = MagicBeanManager.getInstance();

		// 1. Make a bean and use its properties
		Car car = manager.createMagicBean(Car.class);
		System.out.println("doors before any set: " + car.getDoors() + ", color: " + car.getColor());
		car.setColor("red");
		System.out.println("setColor(\"red\") then getCOLOR(): " + car.getCOLOR());

		// 2. Watch its changes
		boolean added = manager.addBeanChangeListener(car, new BeanChangeListener() {
			public void beanChanged(Object bean, String beanProperty, Object oldValue, Object newValue) {
				System.out.println("changed " + beanProperty + ": " + oldValue + " -> " + newValue);
			}
		});
		System.out.println("listener added: " + added);
		car.setDoors(4);

		// 3. Give it a custom method
		boolean set = manager.setCustomMethod(car, "honk", new CustomMethod() {
			public Object invoke(String methodName, Object[] parameters) {
				String sound = "";
				for(int i = 0; i < (Integer)parameters[0]; i++) sound += "beep ";
				return methodName + ": " + sound.trim();
			}
		});
		System.out.println("custom method set: " + set + ", honk(2) -> " + car.honk(2));

		// 4. Compare and describe beans
		Car other = manager.createMagicBean(Car.class);
		other.setColor("red");
		other.setDoors(4);
		System.out.println("equals a bean with the same values: " + car.equals(other));
		System.out.println("toString: " + car + ", hashCode: " + car.hashCode());

		// A listener on an object the manager did not make is refused
		System.out.println("listener on a plain object: " + manager.addBeanChangeListener("not a bean", null));
	}
}
