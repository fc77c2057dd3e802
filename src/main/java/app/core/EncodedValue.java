package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names a value; {@code encoded} tells whether the value is already encoded.
 */
@Retention(RetentionPolicy.RUNTIME)

public @interface EncodedValue {

    /**
     * Runtime retention lets the name and flag be read through reflection.
     */
    String value();

    boolean encoded() default false;


}
