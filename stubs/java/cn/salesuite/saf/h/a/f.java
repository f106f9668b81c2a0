package cn.salesuite.saf.h.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the view-injection library's field annotation (outside code, present only under
 * this obfuscated name): marks a field that h.injectInto fills with the view of the given id.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface f {
	int id();
}
