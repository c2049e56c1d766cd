/*
 * Tests the food logging screen. Chips choose food types, cooking method, taste and processing
 * tags, text fields give calories and notes, and saving writes one FoodLog row with multi-choice
 * groups stored as comma-joined labels. Other tests check that contradictory processing tags
 * uncheck each other and that missing required choices are refused with a toast and no row. They
 * also check that bad calorie input is stored as null, and that edit mode fills the form from a
 * row and updates it in place. The database is reset after each test.
 */
package org.fenrevan.feelgram

import com.google.android.material.chip.Chip
import org.fenrevan.feelgram.Screens.query
import org.fenrevan.feelgram.Screens.save
import org.fenrevan.feelgram.Screens.tap
import org.fenrevan.feelgram.Screens.text
import org.fenrevan.feelgram.Screens.type
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.ui.LogFoodActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogFoodTest {
    @After fun tearDown() = Screens.resetDatabase()

    @Test
    fun savesOneFoodRowFromTheChips() {
        val screen = Screens.start(LogFoodActivity::class.java)
        screen.tap(R.id.chipProtein, R.id.chipVegetable, R.id.chipSteam, R.id.chipSweet, R.id.chipTagRaw, R.id.chipTagOrganic)
        // Surrounding spaces are trimmed before parsing, so " 350 " becomes 350.
        screen.type(R.id.etCalories, " 350 ")
        screen.type(R.id.etNotes, "lunch")
        // This is taken before saving, so the timestamp set at save time must be at or after it.
        val before = System.currentTimeMillis()
        assertEquals("Food log saved!", screen.save())
        val row = query { foodLogDao().getAll() }.single()
        // Two food type chips produce one row with both labels joined by a comma, not two rows.
        assertEquals("Protein,Vegetable", row.foodType)
        assertEquals("Steamed", row.cookingMethod)
        assertEquals("Sweet", row.tasteTags)
        assertEquals("Raw,Organic", row.processingTags)
        assertEquals(350, row.calories)
        assertEquals("lunch", row.notes)
        assertTrue(row.timestamp >= before)
    }

    @Test
    fun processingTagsThatContradictUncheckEachOther() {
        val screen = Screens.start(LogFoodActivity::class.java)
        fun checked(id: Int) = screen.findViewById<Chip>(id).isChecked
        // Tapping Raw last unchecks the already checked Heated and Pasteurized.
        screen.tap(R.id.chipTagHeated, R.id.chipTagPasteurized, R.id.chipTagRaw)
        assertTrue(checked(R.id.chipTagRaw))
        assertFalse(checked(R.id.chipTagHeated) || checked(R.id.chipTagPasteurized))
        // Highly processed in turn unchecks Raw.
        screen.tap(R.id.chipTagHighlyProcessed)
        assertFalse(checked(R.id.chipTagRaw))
        assertTrue(checked(R.id.chipTagHighlyProcessed))
        // Organic and GMO exclude each other in both directions: tapping GMO unchecks Organic, and
        // tapping Organic again unchecks GMO.
        screen.tap(R.id.chipTagOrganic, R.id.chipTagGMO)
        assertFalse(checked(R.id.chipTagOrganic))
        screen.tap(R.id.chipTagOrganic)
        assertFalse(checked(R.id.chipTagGMO))
        // Fermented was never tapped and is not affected by the other tags.
        assertTrue(checked(R.id.chipTagFermented).not())
    }

    @Test
    fun missingChoicesSaveNothingAndBadCaloriesAreNull() {
        val screen = Screens.start(LogFoodActivity::class.java)
        // The food type check runs before the cooking method check. The first save has neither
        // choice, and the second has a food type but no method.
        screen.tap(R.id.btnSave)
        assertEquals("Please select at least one food type.", Screens.toast())
        screen.tap(R.id.chipFruit, R.id.btnSave)
        assertEquals("Please select a cooking method.", Screens.toast())
        // Pending work is run before counting, so a queued insert would show up.
        Screens.idle()
        assertEquals(0, query { foodLogDao().getAll() }.size)

        // Empty, non-numeric and zero calories all store null rather than a number.
        for (calories in listOf("", "abc", "0")) {
            val again = Screens.start(LogFoodActivity::class.java)
            again.tap(R.id.chipFruit, R.id.chipRaw)
            again.type(R.id.etCalories, calories)
            again.save()
        }
        assertEquals(listOf<Int?>(null, null, null), query { foodLogDao().getAll() }.map { it.calories })
    }

    @Test
    fun editFillsTheFormAndUpdatesTheSameRow() {
        val id = query { foodLogDao().insert(FoodLog(timestamp = 1_000_000L, foodType = "Fruit,Nuts", cookingMethod = "Butter",
            tasteTags = "Sweet", processingTags = "Organic", calories = 200, notes = "old")) }
        val screen = Screens.start(LogFoodActivity::class.java, editId = id)
        Screens.waitFor { screen.text(R.id.etNotes) == "old" }
        assertEquals("EDIT FOOD", screen.text(R.id.tvScreenTitle))
        // Both comma-separated food types and the cooking method are restored as checked chips.
        assertTrue(screen.findViewById<Chip>(R.id.chipNuts).isChecked && screen.findViewById<Chip>(R.id.chipButter).isChecked)
        assertTrue(screen.findViewById<Chip>(R.id.chipTagOrganic).isChecked)
        assertEquals("200", screen.text(R.id.etCalories))
        // Fruit was already checked from the row, so this tap unchecks it and leaves only Nuts.
        screen.tap(R.id.chipFruit)
        screen.type(R.id.etNotes, "new")
        assertEquals("Food log updated!", screen.save())
        val row = query { foodLogDao().getAll() }.single()
        assertEquals(id, row.id)
        assertEquals("Nuts", row.foodType)
        assertEquals("new", row.notes)
        assertEquals(1_000_000L, row.timestamp)
        // No row exists at the next id, showing that edit updated the row instead of inserting a
        // new one, and the original timestamp was kept.
        assertNull(query { foodLogDao().getById(id + 1) })
    }
}
