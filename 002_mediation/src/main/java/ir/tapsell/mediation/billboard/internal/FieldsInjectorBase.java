/*
 * Empty abstract base that subclasses extend to implement FieldsInjector.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.FieldsInjector;

public abstract class FieldsInjectorBase implements FieldsInjector {
	public FieldsInjectorBase() {
	}
}
