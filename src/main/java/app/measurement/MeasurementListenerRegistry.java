/*
 * Registers measurement event listeners with a MeasurementManager, which keeps a list of listener
 * and wrapper pairs guarded by that list's lock. Each new listener is wrapped once and recorded in
 * the list. It is then registered with the manager's service directly or, failing that, through a
 * ListenerRegistrationTask on the manager's executor.
 */
package app.measurement;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import metrics.ListenerRegistrationTask;
import metrics.MeasurementListenerWrapper;
import metrics.MeasurementManager;

import events.MeasurementEventListener;

public class MeasurementListenerRegistry {

    public final MeasurementManager manager;

    public interface EventListener extends MeasurementEventListener { }

    public MeasurementListenerRegistry(MeasurementManager measurementManager) {
        this.manager = measurementManager;
    }

    public void addEventListener(EventListener eventListener) {
        MeasurementManager measurementManager = this.manager;
        MeasurementListenerWrapper wrapper;
        // The duplicate check and the insertion share one lock, so two threads cannot both add an
        // equal listener. A duplicate is found by equals against each pair's first element and
        // only logs a warning.
        synchronized (measurementManager.listeners) {
            for (int i = 0; i < measurementManager.listeners.size(); i++) {
                if (eventListener.equals(((Pair) measurementManager.listeners.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new MeasurementListenerWrapper(eventListener);
            measurementManager.listeners.add(new Pair(eventListener, wrapper));
        }
        // Register directly if the service is available, otherwise on the executor.
        if (measurementManager.service != null) {
            // Any of the caught exceptions is logged and then falls through, so the same wrapper
            // is handed to the executor task below. A null service takes that path directly.
            try {
                measurementManager.service.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        ListenerRegistrationTask task = new ListenerRegistrationTask(measurementManager, wrapper);
        measurementManager.executor.execute(task);
    }

}
