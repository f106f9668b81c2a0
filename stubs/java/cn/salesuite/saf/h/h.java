package cn.salesuite.saf.h;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.salesuite.saf.h.a.f;

import java.lang.reflect.Field;

/**
 * Stand-in for the view-injection library's injector (outside code): fills every field marked
 * with {@link f} by findViewById on an Activity, a Dialog, or a given root view.
 */
public class h {

	public static void injectInto(Object target) {
		if (target instanceof Activity) {
			inject(target, ((Activity) target).getWindow().getDecorView());
		} else if (target instanceof Dialog) {
			inject(target, ((Dialog) target).getWindow().getDecorView());
		}
	}

	public static void injectInto(Object target, View root) {
		inject(target, root);
	}

	private static void inject(Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				f annotation = field.getAnnotation(f.class);
				if (annotation == null) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(target, root.findViewById(annotation.id()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
