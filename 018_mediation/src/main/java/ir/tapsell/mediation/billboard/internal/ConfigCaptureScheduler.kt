/*
 * Acts as a plain callback that runs the manager's scheduleConfigCaptureTaskIfEnabled when
 * invoked.
 */
package ir.tapsell.mediation.billboard.internal

internal class ConfigCaptureScheduler(manager: BillboardConfigManager) : () -> Unit
by manager::scheduleConfigCaptureTaskIfEnabled
