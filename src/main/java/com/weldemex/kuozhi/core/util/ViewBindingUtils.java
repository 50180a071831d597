/*
 * Walks from the given class up its superclasses, stopping before base, and at each level inspects
 * the type arguments of the generic superclass it extends. The first argument that is a concrete
 * ViewBinding class has its static inflate(LayoutInflater, ViewGroup, boolean) called
 * reflectively, with attachToParent false. If no level names one, or the reflective call fails,
 * IllegalStateException is thrown.
 */
package com.weldemex.kuozhi.core.util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates the view binding that a screen class names as a type argument of its base class.
 */
public class ViewBindingUtils {

    @SuppressWarnings("unchecked")
    public static <VB extends ViewBinding> VB inflate(Class<?> screen, Class<?> base, LayoutInflater inflater, ViewGroup parent) {
        // Example: for an adapter declared as extending BaseBindingQuickAdapter<Item, RowBinding>,
        // the first step reads Item, skips it, then inflates RowBinding.
        for (Class<?> type = screen; type != null && type != base; type = type.getSuperclass()) {
            Type generic = type.getGenericSuperclass();
            if (!(generic instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) generic).getActualTypeArguments()) {
                // Type variables and parameterized types are not Class instances, so a binding
                // still given only as a type parameter is passed over.
                if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        return (VB) ((Class<?>) argument)
                                .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, parent, false);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot inflate " + argument, e);
                    }
                }
            }
        }
        throw new IllegalStateException(screen + " names no view binding");
    }
}
