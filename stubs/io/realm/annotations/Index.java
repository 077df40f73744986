// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Marks an indexed field; the in-memory store has no indexes, so it only documents intent.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
