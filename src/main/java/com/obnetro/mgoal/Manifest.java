/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package com.obnetro.mgoal;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obnetro.mgoal.permission.C2D_MESSAGE";
    }
}
