/*
 * Stateless Shape implementation shared through the single INSTANCE created at class load.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.draw.shape.Shape;

public final class DefaultShape implements Shape {

    public static final DefaultShape INSTANCE = new DefaultShape();

}
