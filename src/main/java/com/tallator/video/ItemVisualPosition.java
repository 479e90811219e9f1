/*
 * Marks a String as one of ItemVisualPositions' LEFT, RIGHT or UNKNOWN values; SOURCE retention
 * drops it at compile time.
 */
package com.tallator.video;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.ANNOTATION_TYPE, ElementType.PACKAGE})
public @interface ItemVisualPosition {
}
