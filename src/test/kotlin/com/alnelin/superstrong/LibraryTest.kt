/*
 * Robolectric tests of shared library pieces. They cover ScopedProvider's memoizing and recursion
 * rules, and MeasurementListenerRegistry registering listeners either directly or through the
 * manager's executor. They also cover ShadowPainter colours, RemoveOnCancel unlinking a JobNode,
 * ItemGroup size and selection, and BoostFunction surviving a Parcel.
 */
package com.alnelin.superstrong

import android.graphics.Color
import android.os.Parcel
import android.os.RemoteException
import app.measurement.MeasurementListenerRegistry
import com.alnelin.superstrong.bean.BoostFunction
import com.alnelin.superstrong.bean.GroupType
import com.alnelin.superstrong.bean.ItemFile
import com.alnelin.superstrong.bean.ItemGroup
import coroutine.RemoveOnCancel
import di.providers.ScopedProvider
import javax.inject.Provider
import metrics.LocalMeasurementService
import metrics.MeasurementListenerWrapper
import metrics.MeasurementManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.shadow.ShadowPainter
import yi.JobNode

@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    @Test
    fun providers() {
        val value = Any()
        var calls = 0
        // The inner provider counts its calls and always returns null.
        val nulls = ScopedProvider(Provider<Any?> { calls++; null })
        assertNull(nulls.get())
        assertNull(nulls.get())
        // After two gets the provider has run only once, so a null result is reused like any other
        // value.
        assertEquals("a null result is memoized too", 1, calls)

        var depth = 0
        lateinit var same: ScopedProvider<Any>
        // The first call re-enters get, and the inner call returns value; the outer call then
        // returns the same object, which is accepted.
        same = ScopedProvider(Provider { if (depth++ == 0) same.get(); value })
        assertSame("a recursive call returning the same object is allowed", value, same.get())
        depth = 0
        lateinit var different: ScopedProvider<Any>
        // Every call makes a new Any, so the inner and outer results differ and the outer get must
        // throw IllegalStateException.
        different = ScopedProvider(Provider { if (depth++ == 0) different.get(); Any() })
        try {
            different.get()
            fail("a recursive call that returns another object must throw")
        } catch (expected: IllegalStateException) {
        }
    }

    /**
     * Records event names only; timestamps are dropped.
     */
    private class Recorder : MeasurementListenerRegistry.EventListener {
        val events = mutableListOf<String>()
        override fun onEvent(name: String, timestampMillis: Long) {
            events.add(name)
        }
    }

    @Test
    fun listenersRegisterOnceDirectlyOrThroughTheExecutor() {
        // The executor fails the test if it is used, so registering with a working service must
        // happen directly.
        val direct = MeasurementManager(LocalMeasurementService(), { fail("no executor needed") })
        val recorder = Recorder()
        MeasurementListenerRegistry(direct).addEventListener(recorder)
        // The same recorder registered through two registries still gets open only once.
        MeasurementListenerRegistry(direct).addEventListener(recorder)
        direct.logEvent("open")
        assertEquals(listOf("open"), recorder.events)

        // A failing direct call, or no service yet, goes through the executor.
        val queued = mutableListOf<Runnable>()
        val local = LocalMeasurementService()
        // Delegates everything to local, but registration throws RemoteException while refuse is
        // set.
        val failing = object : metrics.MeasurementService by local {
            var refuse = true
            override fun registerOnMeasurementEventListener(wrapper: MeasurementListenerWrapper) {
                if (refuse) throw RemoteException("busy") else local.registerOnMeasurementEventListener(wrapper)
            }
        }
        val later = MeasurementManager(failing, { queued.add(it) })
        val first = Recorder()
        // This registration hits the throwing service and is handed to the executor.
        MeasurementListenerRegistry(later).addEventListener(first)
        later.service = null
        val second = Recorder()
        // With no service set, this registration is queued too, leaving two queued runnables.
        MeasurementListenerRegistry(later).addEventListener(second)
        assertEquals(2, queued.size)
        failing.refuse = false
        later.service = failing
        // Once the service accepts again and is set back, running the queue registers both, so
        // each recorder gets boost once.
        queued.forEach { it.run() }
        later.logEvent("boost")
        assertEquals(listOf("boost"), first.events)
        assertEquals(listOf("boost"), second.events)
    }

    @Test
    fun shadowColoursTakeTheirAlphaFromTheShadowColour() {
        val painter = ShadowPainter()
        assertEquals(0x44000000, painter.keyColor)
        painter.setShadowColor(Color.RED)
        // A new shadow colour keeps each colour's own alpha (key 0x44, ambient 0x14, transparent
        // 0) and takes its RGB from the new colour: red gives 0x44FF0000 as the key colour.
        assertEquals(Color.argb(0x44, 255, 0, 0), painter.keyColor)
        assertEquals(Color.argb(0x14, 255, 0, 0), painter.ambientColor)
        assertEquals(Color.argb(0, 255, 0, 0), painter.transparentColor)
        // ambientPaint is expected to carry keyColor.
        assertEquals(painter.keyColor, painter.ambientPaint.color)
    }

    @Test
    fun cancellingRemovesTheNodeFromItsList() {
        val head = JobNode()
        val (a, b) = JobNode() to JobNode()
        // Links a three-node ring of head, a and b by hand.
        head.next = a; a.prev = head
        a.next = b; b.prev = a
        b.next = head; head.prev = b
        // invoke(null) unlinks a: head now points to b, and b points back to head.
        RemoveOnCancel(a).invoke(null)
        assertSame(b, head.next)
        assertSame(head, b.next)
        // onCancel unlinks too; afterwards head links only to itself, which is the empty-list
        // state.
        RemoveOnCancel(b).onCancel(null)
        assertSame(head, head.next)
        assertSame(head, head.prev)
    }

    @Test
    fun itemGroupSizeAndSelectionRules() {
        val ram = ItemGroup(GroupType.RAM_USED, ram = 500)
        // A RAM group's size is its ram value while the group is selected.
        assertEquals(500, ram.itemGroupFileSize)
        assertTrue(ram.checked)
        ram.isSelected = false
        // Once it is deselected its size drops to 0, and checked and at-least-one-select both turn
        // false.
        assertEquals(0, ram.itemGroupFileSize)
        assertFalse(ram.checked)
        assertFalse(ram.isHaveAtLeastOneSelect())

        val apk = ItemGroup(GroupType.APK)
        assertTrue("an empty group counts as checked", apk.checked)
        assertFalse(apk.isHaveAtLeastOneSelect())
        apk.files.add(ItemFile(fileSize = 10))
        apk.files.add(ItemFile(fileSize = 5, isSelected = false))
        // Only selected files count: 10 selected plus 5 unselected gives 10.
        assertEquals(10, apk.itemGroupFileSize)
        assertFalse(apk.checked)
        // A mixed selection makes checked false, while at least one select is true.
        assertTrue(apk.isHaveAtLeastOneSelect())
    }

    @Test
    fun boostFunctionSurvivesAParcel() {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(BoostFunction.SAFE, 0)
        parcel.setDataPosition(0)
        // readParcelable needs the class loader that BoostFunction was loaded with.
        assertEquals(BoostFunction.SAFE, parcel.readParcelable<BoostFunction>(BoostFunction::class.java.classLoader))
        // recycle hands the parcel back for reuse, so it must not be touched after this.
        parcel.recycle()
    }
}
