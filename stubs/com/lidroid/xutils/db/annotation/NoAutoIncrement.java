// Replacement (stubs/) for xUtils 2's NoAutoIncrement: marks an entity's "id" field as a key that the entity sets itself.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * DbUtils here never generates keys: every "id" column takes the value the entity holds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NoAutoIncrement {
}
