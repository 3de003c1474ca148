package ch.abacus.lib.ui;

import java.util.EventListener;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ordered list of event listeners; a listener may remove itself while the events are fired
 *
 */
public class EventListenerContainer {

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public void addListener( EventListener listener) {
        listeners.add( listener);
    }

    public void removeListener( EventListener listener) {
        listeners.remove( listener);
    }

    public Iterator<EventListener> iterator() {
        return listeners.iterator();
    }

}
