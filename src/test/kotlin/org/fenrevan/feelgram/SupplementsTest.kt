/*
 * Drives the supplements screen as a user would: a blank name is refused, then two entries are
 * added, read back from the database and from the list rows, edited, cancelled, updated and
 * deleted, in that order within one test. Each step leans on the state the step before it left, so
 * moving or removing a step changes what the later asserts see. Rows come from a list laid out on
 * a tall screen, while counts come straight from the adapter. Room's work runs off the main
 * thread, so each change is followed by a waitFor on the count or the toast before the database is
 * queried.
 */
package org.fenrevan.feelgram

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import org.fenrevan.feelgram.Screens.list
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.Screens.type
import org.fenrevan.feelgram.db.Supplement
import org.fenrevan.feelgram.ui.ManageSupplementsActivity
import org.fenrevan.feelgram.ui.adapter.SupplementAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupplementsTest {
    /**
     * The expected ids 1 and 2 below hold only because every test starts on an empty database
     * file.
     */
    @After fun tearDown() = Screens.resetDatabase()

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the cast
     * then throws, so the list is laid out on the tall screen first.
     */
    private fun row(screen: ManageSupplementsActivity, i: Int): SupplementAdapter.VH {
        return screen.list(R.id.rvSupplements).findViewHolderForAdapterPosition(i) as SupplementAdapter.VH
    }

    /**
     * Reads the adapter without laying the list out, so waitFor can poll it cheaply while Room's
     * insert or delete finishes.
     */
    private fun count(screen: ManageSupplementsActivity) = screen.findViewById<RecyclerView>(R.id.rvSupplements).adapter!!.itemCount

    @Test
    fun addListEditCancelAndDelete() {
        val screen = Screens.start(ManageSupplementsActivity::class.java)
        // A name of spaces only counts as blank, and nothing is stored: the first saved row still
        // gets id 1.
        screen.type(R.id.etSupplName, "  ")
        screen.tap(R.id.btnAddSupplement)
        assertEquals("Please enter a name.", Screens.toast())

        screen.type(R.id.etSupplName, "Metformin")
        screen.type(R.id.etSupplDosage, "500 mg")
        // The taps run in this order, each followed by an idle of the main looper, so both chips
        // are checked before add reads the form.
        screen.tap(R.id.chipTypeMedication, R.id.chipTimingWithMeals, R.id.btnAddSupplement)
        Screens.waitFor { count(screen) == 1 }
        assertEquals("Metformin added to routine.", Screens.toast())
        // No chips are tapped here, yet the expected row has type "Supplement" and an empty
        // timing, so the form must fall back to those after the first add.
        screen.type(R.id.etSupplName, "Vitamin D")
        screen.type(R.id.etSupplNotes, "winter")
        screen.tap(R.id.btnAddSupplement)
        Screens.waitFor { count(screen) == 2 }
        // Fields left empty are stored as "", not null.
        assertEquals(listOf(Supplement(1, "Metformin", "Medication", "500 mg", "With Meals", ""),
            Supplement(2, "Vitamin D", "Supplement", "", "", "winter")), query { supplementDao().getAll() })

        val med = row(screen, 0).b
        // The type shows in short form (Medication as MED, Supplement as SUPPL) and the detail
        // joins dosage and timing with " · ".
        assertEquals(listOf("MED", "Metformin", "500 mg · With Meals"), listOf(med.tvSupplType, med.tvSupplName, med.tvSupplDetail).map { it.text.toString() })
        assertEquals("SUPPL", row(screen, 1).b.tvSupplType.text.toString())

        // performClick is called with no idle, so the form and its labels must be filled during
        // the click itself for the asserts below to pass.
        med.btnEditSuppl.performClick()
        assertEquals("UPDATE ROUTINE", screen.text(R.id.btnAddSupplement))
        assertEquals("// EDIT MED OR SUPPLEMENT", screen.text(R.id.tvFormLabel))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnCancelEdit).visibility)
        assertEquals("500 mg", screen.text(R.id.etSupplDosage))
        assertEquals(R.id.chipTimingWithMeals, screen.findViewById<ChipGroup>(R.id.chipGroupTiming).checkedChipId)
        // Cancel leaves edit mode: the button text returns, the name is cleared and the type chip
        // goes back to Supplement.
        screen.tap(R.id.btnCancelEdit)
        assertEquals("ADD TO ROUTINE", screen.text(R.id.btnAddSupplement))
        assertEquals("", screen.text(R.id.etSupplName))
        assertEquals(R.id.chipTypeSupplement, screen.findViewById<ChipGroup>(R.id.chipGroupType).checkedChipId)

        // Row 1 is Vitamin D; only dosage and timing change, so name, type and notes must come
        // from what the edit filled in.
        row(screen, 1).b.btnEditSuppl.performClick()
        screen.type(R.id.etSupplDosage, "1000 IU")
        screen.tap(R.id.chipTimingBedtime, R.id.btnAddSupplement)
        // An update leaves the count at 2, so the toast is what shows the write has finished.
        Screens.waitFor { Screens.toast() == "Vitamin D updated." }
        assertEquals("Vitamin D updated.", Screens.toast())
        assertEquals(Supplement(2, "Vitamin D", "Supplement", "1000 IU", "Bedtime", "winter"), query { supplementDao().getById(2) })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnCancelEdit).visibility)

        // The list reloads after the update, so this waits until row 0 is shown again before its
        // delete button is clicked.
        Screens.waitFor { row(screen, 0).b.btnDeleteSuppl.isShown }
        row(screen, 0).b.btnDeleteSuppl.performClick()
        Screens.waitFor { count(screen) == 1 }
        // Deleting row 0 removes Metformin, leaving only id 2.
        assertEquals(listOf("Vitamin D"), query { supplementDao().getAll() }.map { it.name })
    }
}
