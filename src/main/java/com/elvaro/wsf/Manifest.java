/*
 * Defines the custom permission name string as a constant nested under the app's package name.
 */
package com.elvaro.wsf;

public final class Manifest {
        public static final class permission {
                public static final String JPUSH_MESSAGE = "com.elvaro.wsf.permission.JPUSH_MESSAGE";
        }
}
