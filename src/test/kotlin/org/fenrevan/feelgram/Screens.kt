package org.fenrevan.feelgram

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.fenrevan.feelgram.db.AppDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Test helpers: start screens as Android would, type and tap, and wait for Room's threads. */
object Screens {
    val app get() = RuntimeEnvironment.getApplication()
    val db: AppDatabase get() = AppDatabase.getInstance(app)

    /** Each test gets a fresh application and database file, so the app's singleton is dropped. */
    fun resetDatabase() {
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    fun <T : Activity> start(cls: Class<T>, editId: Long? = null): T {
        val intent = Intent(app, cls).apply { editId?.let { putExtra("edit_id", it) } }
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** Runs the main looper while Room's threads work, until check gives true or 5 s pass. */
    fun waitFor(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (check()) return true
            Thread.sleep(10)
        }
        return false
    }

    fun idle() { repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(15) }; ShadowLooper.idleMainLooper() }

    fun <T> query(block: suspend AppDatabase.() -> T): T = runBlocking { db.block() }

    fun Activity.tap(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick(); ShadowLooper.idleMainLooper() }
    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Taps save and waits for the screen to finish; returns the toast it showed. */
    fun Activity.save(id: Int = R.id.btnSave): String? {
        tap(id)
        waitFor { isFinishing }
        return ShadowToast.getTextOfLatestToast()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The list laid out on a tall screen, so every row has its view holder. */
    fun Activity.list(id: Int): RecyclerView = findViewById<RecyclerView>(id).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }
}
