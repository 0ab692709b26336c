package testing

import androidx.core.content.FileProvider
import org.robolectric.util.ReflectionHelpers

/** FileProvider keeps each authority's roots in a static cache, and each test has its own cacheDir. */
fun clearFileProviderRoots() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
