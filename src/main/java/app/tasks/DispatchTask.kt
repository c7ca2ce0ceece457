/*
 * Bundles many unrelated jobs into one Runnable whose kind selects what run does with target. Kind
 * 5 drains a shared queue through drainQueue, and kind 8 loops a task runner until it has nothing
 * left. Kinds 9 and 10 drive a per-frame auto-scroll and replay a pending pointer event. Kinds 16
 * and up do location work: kind 18 and the fallback branch rename the worker thread and decide
 * whether a native library file must be downloaded again. Most remaining kinds make one or two
 * calls on the target.
 */
package app.tasks

import android.os.Handler
import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar

import C3.H_2
import C3.w_2

import com.huawei.hms.support.api.location.common.HMSLocationLog
import com.huawei.location.lite.common.util.filedownload.DownloadFileParam
import com.huawei.location.mdc.AdsLocationControl
import com.huawei.location.mdc.AdsLocationManager
import com.huawei.location.vdr.VdrManager
import com.huawei.location.vdr.control.VDRControl

import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

import m.m0_2

class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {

    // Runs queued tasks one after another; leaves at once if another worker is already draining the queue.
    fun drainQueue() {
        // started records whether this call has claimed the queue, and it is set at most once, on
        // the first pass through the lock.
        var started = false
        var interrupted = false
        try {
            while (true) {
                val executor = target as D.j
                // Claiming the drain, polling and marking idle all happen under one lock on
                // executor.a, so no other holder of that lock sees d change halfway.
                val runnable: Runnable? = synchronized(executor.a) {
                    if (!started) {
                        // d is set to 4 below while a worker drains. Finding 4 before claiming
                        // means another worker holds the drain, so this call returns null and
                        // leaves.
                        if (executor.d == 4) {
                            return@synchronized null
                        }
                        // U grows by one for each successful claim, not for each runnable.
                        executor.U += 1L
                        executor.d = 4
                        started = true
                    }
                    // When the poll comes back empty, d goes back to 1 inside the same lock, so a
                    // later caller can claim the drain again.
                    val next = (target as D.j).a.poll() as Runnable?
                    if (next == null) {
                        (target as D.j).d = 1
                    }
                    next
                }
                if (runnable == null) {
                    break
                }
                // Thread.interrupted() clears the flag before each runnable, so one task's
                // interrupt does not reach the next, while the ORed value remembers that any
                // interrupt happened.
                interrupted = interrupted or Thread.interrupted()
                try {
                    runnable.run()
                } catch (e: RuntimeException) {
                    // Only RuntimeException is caught and logged, so one failing runnable does not
                    // stop the drain, while Errors and other throwables leave the loop.
                    J3.a_2.f("SequentialExecutor", "Exception while executing runnable $runnable", e)
                }
            }
        } catch (finalThrowable: Throwable) {
            // The remembered interrupt is put back on the thread before rethrowing, and again
            // after a normal finish below.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            throw finalThrowable
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }

    override fun run() {
        when (kind) {
            0 -> (target as w_2).f()

            1 -> {
                val b = ((target as A.j).b as w_2).b
                b.c(b.javaClass.getName() + " disconnecting because it was signed out.")
            }

            2 -> (target as H_2).j.c(A3.a_2(4))

            3 -> {
                val b = target as Y2.l_2
                // getAndSet(null) lets only the run that takes a non-null value remove the
                // callbacks, and a second run finds null and does nothing.
                if (((b.c as D.c_2).a.getAndSet(null)) != null) {
                    (b.a as Handler).removeCallbacks(b.c as D.c_2)
                }
            }

            4 -> (target as Runnable).run()

            5 -> {
                try {
                    drainQueue()
                } catch (e: Error) {
                    synchronized((target as D.j).a) {
                        (target as D.j).d = 1
                    }
                    throw e
                }
            }

            6 -> (target as T3.a_2).cancel(true)

            7 -> {
                val b = target as E.m_2
                b.b = null
                b.a = null
            }

            8 -> {
                while (true) {
                    val b = target as H8.d_2
                    // Each pass takes the next task while holding the runner's lock, and the loop
                    // returns as soon as that call yields null.
                    val task = synchronized(b) { b.c() } ?: return
                    val cls = task.c!!
                    val taskRunnerCls = target as H8.d_2
                    val isLoggable = H8.d_2.j.isLoggable(Level.FINE)
                    // The start time is taken only when FINE logging is on, and otherwise -1 is
                    // stored and not read.
                    val compatDelayNanos: Long
                    if (isLoggable) {
                        compatDelayNanos = System.nanoTime()
                        c6.d_2.d(task, cls, "starting")
                    } else {
                        compatDelayNanos = -1L
                    }
                    try {
                        H8.d_2.a(taskRunnerCls, task)
                    } catch (e: Throwable) {
                        try {
                            (taskRunnerCls.a.b as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (isLoggable) {
                                val delayNanos = System.nanoTime() - compatDelayNanos
                                // The duration is logged in finally, so a failed run is reported
                                // even though the exception propagates.
                                c6.d_2.d(task, cls, "failed a run in " + c6.d_2.g(delayNanos))
                            }
                        }
                    }
                    if (isLoggable) {
                        val delayNanos2 = System.nanoTime() - compatDelayNanos
                        c6.d_2.d(task, cls, "finished run in " + c6.d_2.g(delayNanos2))
                    }
                }
            }

            9 -> {
                val b = target as b2.c_2
                val listView = b.c
                val listViewWidthCoordinate = b.a
                if (b.e0) {
                    // On the first frame after start, e and f get the same clock reading and g is
                    // cleared to -1.
                    if (b.c0) {
                        b.c0 = false
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        listViewWidthCoordinate.e = currentAnimationTimeMillis
                        listViewWidthCoordinate.g = -1L
                        listViewWidthCoordinate.f = currentAnimationTimeMillis
                        listViewWidthCoordinate.h = 0.5f
                    }
                    // Scrolling continues while g is 0 or less, or while the time is still within
                    // g plus i, and only while b.e() returns true. Otherwise e0 is cleared and no
                    // further frame is posted.
                    if ((listViewWidthCoordinate.g <= 0 || AnimationUtils.currentAnimationTimeMillis() <= listViewWidthCoordinate.g + listViewWidthCoordinate.i) && b.e()) {
                        // A cancel event (action 3) is sent to the list once, so it drops any
                        // touch in progress before scrolling.
                        if (b.d0) {
                            b.d0 = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val cancelMotionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0f, 0f, 0)
                            listView.onTouchEvent(cancelMotionEvent)
                            cancelMotionEvent.recycle()
                        }
                        // f must already hold a frame time, and 0 means the timing was never
                        // started.
                        if (listViewWidthCoordinate.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis()
                        val interpolation = listViewWidthCoordinate.a(currentAnimationTimeMillis2)
                        // Shapes the interpolation x with -4x² + 4x, which is 0 at x = 0 and x = 1
                        // and peaks at 1 for x = 0.5. For x = 0.25 it gives 0.75.
                        val f2 = -4f * interpolation * interpolation + 4f * interpolation
                        val deltaTime = currentAnimationTimeMillis2 - listViewWidthCoordinate.f
                        listViewWidthCoordinate.f = currentAnimationTimeMillis2
                        // Example: 16 ms since the last frame, a factor of 0.75 and d = 2 give a
                        // scroll of 24, and the cast drops any fraction.
                        val deltaY = (deltaTime * f2 * listViewWidthCoordinate.d).toInt()
                        b.g0.scrollListBy(deltaY)
                        val wmInternal = W1.M_2.a
                        // Reposting this same runnable on the next animation frame is what keeps
                        // the loop going.
                        listView.postOnAnimation(this)
                    } else {
                        b.e0 = false
                    }
                }
            }

            10 -> {
                val b = target as i1.v_2
                // Drops any other pending post of this runnable, so the event is replayed once.
                b.removeCallbacks(this)
                val moveEvent = b.i1_3
                if (moveEvent != null) {
                    var z = false
                    // Tool type 3 is a mouse. For a mouse, hover exit (10) and up (1) stop the
                    // replay; for other tools only up does.
                    if (moveEvent.getToolType(0) == 3) {
                        z = true
                    }
                    val actionMasked = moveEvent.actionMasked
                    if (if (z) {
                            actionMasked != 10 && actionMasked != 1
                        } else {
                            actionMasked != 1
                        }
                    ) {
                        // Hover move or hover enter (7, 9) is replayed as type 7 and anything else
                        // as type 2, with the same event and j1.
                        val selectionType = if (actionMasked == 7 || actionMasked == 9) 7 else 2
                        val view = target as i1.v_2
                        view.E(moveEvent, selectionType, view.j1, false)
                    }
                }
            }

            11 -> {
                val b = target as j2.j
                b.J0.onDismiss(b.R0)
            }

            12 -> (target as j2.z_2).y(true)

            13 -> {
                val b = target as m0_2
                b.e0 = null
                b.drawableStateChanged()
            }

            14 -> {
                val b = target as SearchAutoComplete
                // V marks a pending keyboard request, and clearing it after showSoftInput shows
                // the keyboard once per request.
                if (b.V) {
                    val inputMethodManager = b.context.getSystemService("input_method") as InputMethodManager
                    inputMethodManager.showSoftInput(b, 0)
                    b.V = false
                }
            }

            15 -> {
                val menuView: ActionMenuView? = (target as Toolbar).a
                if (menuView != null) {
                    val actionMenuPresenter: m.j? = menuView.m0
                    if (actionMenuPresenter != null) {
                        actionMenuPresenter.l()
                    }
                }
            }

            16 -> {
                val b = target as n4.t_2
                HMSLocationLog.i("RequestLocationExMdcUpdatesTaskApiCall", b.g, "new thread to start mdc location")
                // Updates are requested only when MDC control is enabled, and otherwise the call
                // only logs.
                if (AdsLocationControl.isMdcControlEnable()) {
                    AdsLocationManager.getInstance().requestLocationUpdates(b)
                }
            }

            17 -> {
                val b = target as n4.x
                HMSLocationLog.i("RequestLocationExVdrUpdatesTaskApiCall", b.g, "new thread to judge vdr config")
                // The manager is fetched and b registered as its listener only when b.p is
                // supported.
                if (VDRControl().isSupport(b.p)) {
                    b.n = VdrManager.getInstance()
                    b.n.registerVdrLocationLis(b)
                }
            }

            18 -> {
                Thread.currentThread().name = "Loc-SDM-CheckPlugin" + hashCode()
                val b = target as n5.c_2
                // The class-level lock lets only one libSdm check run at a time across all
                // instances.
                synchronized(n5.c_2::class.java) {
                    val a = X4.j("sp_libSdmSo_filename")
                    b.b = a
                    val a2 = a.a("libSdm_last_time")
                    val b2 = System.currentTimeMillis() - a2
                    val component = b.b as X4.j
                    val b3 = component.b("libSdm_version_num")
                    b.c = b3
                    val file = File(m5.a_2.b)
                    T4.b_2.f("SdmFileManager", "the file isFileExist is " + file.exists())
                    // 604800000 ms is seven days. A present file whose last time is under seven
                    // days old is kept; otherwise libSdm.7z is downloaded again.
                    if (file.exists() && b2 < 604800000L) {
                        T4.b_2.f("SdmFileManager", "libSdm file is exists and is not need update")
                    } else {
                        T4.b_2.f("SdmFileManager", "libSdm file is not exists or determine whether the libSdm file needs to be updated ")
                        val downloadFileParam = DownloadFileParam()
                        downloadFileParam.setFileName("libSdm.7z")
                        downloadFileParam.setSaveFilePath(m5.a_2.a)
                        downloadFileParam.setServiceType("Sdm")
                        downloadFileParam.setSubType("libSdm")
                        val downLoadCallback = n5.b_2(b)
                        Y2.l_2(downloadFileParam, downLoadCallback).V(n5.a_2(b))
                    }
                }
            }

            19 -> {
                Thread.currentThread().name = "Loc-Vdr-EphUpdate" + hashCode()
                val vdrManagerCls = target as VdrManager
                vdrManagerCls.currentEphemeris = vdrManagerCls.ephProvider.e()
                // Expiry and the update flag change only when the provider returned an ephemeris,
                // but currentEphemeris is overwritten even with null.
                if (vdrManagerCls.currentEphemeris != null) {
                    vdrManagerCls.ephExpiredTime = w5.b_2.b()
                    vdrManagerCls.updateEphemeris.set(true)
                }
            }

            else -> {
                // Any kind not listed above runs this libVdr check, which mirrors kind 18 with its
                // own lock, keys and paths.
                Thread.currentThread().name = "Loc-VDR-CheckPlugin" + hashCode()
                val b = target as y5.b_2
                synchronized(y5.b_2::class.java) {
                    val a = X4.j("sp_libVdrSo_filename")
                    b.a = a
                    val a2 = a.a("libVdr_last_time")
                    val b2 = System.currentTimeMillis() - a2
                    val component = b.a
                    val b4 = component.b("libVdr_version_num")
                    b.b = b4
                    val file = File(A5.a_2.b)
                    T4.b_2.f("VdrFileManager", "the file isFileExist is " + file.exists())
                    if (file.exists() && b2 < 604800000L) {
                        T4.b_2.f("VdrFileManager", "libVdr file is exists and is not need update")
                        // Unlike the libSdm path, a fresh file reports success at once through
                        // handleLoadResult(true), and the download branch does not call it here.
                        b.c.handleLoadResult(true)
                    } else {
                        T4.b_2.f("VdrFileManager", "libVdr file is not exists or determine whether the libVdr file needs to be updated ")
                        val downloadFileParam2 = DownloadFileParam()
                        downloadFileParam2.setFileName("libVdr.7z")
                        downloadFileParam2.setSaveFilePath(A5.a_2.a)
                        downloadFileParam2.setServiceType("Vdr")
                        downloadFileParam2.setSubType("libVdr")
                        val downLoadCallback = A.d_2(20, b)
                        Y2.l_2(downloadFileParam2, downLoadCallback).V(y5.a_2(b))
                    }
                }
            }
        }
    }
}
