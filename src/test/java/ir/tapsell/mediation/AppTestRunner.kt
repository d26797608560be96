package ir.tapsell.mediation

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.net.ProxySelector

/**
 * Robolectric's runner with two things added, so that each test runs like an app in a process of
 * its own: as Android does when an app starts, it creates the content providers of the app's
 * manifest (Robolectric leaves them out by default), so the SDK starts itself; and each test gets
 * a sandbox of its own, so no static state of the SDK outlives its app (nor its proxy selector,
 * which the JVM holds). The stand-in servers
 * (ir.tapsell.mediation.stubs, .hosts) stay outside the sandboxes and serve all tests.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("ir.tapsell.mediation.stubs")
            .doNotAcquirePackage("ir.tapsell.mediation.hosts")
            // a name no class has: it only keys this test's own sandbox
            .doNotAcquireClass("${method.declaringClass.name}#${method.name}")
            .build()

    /** The JVM's own proxy selector: the SDK installs its own as an app would, and each test ends with the JVM's again. */
    private val jvmProxySelector = ProxySelector.getDefault()

    override fun finallyAfterTest(method: FrameworkMethod) {
        ProxySelector.setDefault(jvmProxySelector)
        super.finallyAfterTest(method)
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
