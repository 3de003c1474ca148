/*
 * Makes a held button repeat its action. After a press, a daemon timer waits 500 ms and then calls
 * the listener on the Swing event thread every 100 ms. A release, click or exit cancels the
 * repeat. Holding the button for one second therefore gives about five repeats.
 */
package ch.abacus.lib.ui.propertyinspector.display.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

class ButtonMouseAdapter implements MouseListener, MouseMotionListener {
  private volatile boolean click = false;
  private ActionListener actionListener;
  private volatile Timer timer;
  
  public ButtonMouseAdapter(ActionListener actionListener) {
    this.actionListener = actionListener;
  }
  
  public void mousePressed(final MouseEvent e) {
    click = true;
    // An existing timer means a repeat is already scheduled.
    if (timer != null)
      return;
    createTimer();
    try {
      fire(e);
    } catch (IllegalStateException is) {
      createTimer();
    }
  }

  private void createTimer() {
    timer = new Timer("ButtonTimer", true);
  }

  private void fire(final MouseEvent e) {
    final Timer myTimer = timer;
    timer.schedule(
      new TimerTask() {
        public void run() {
          // The loop also ends once a newer timer replaces the one it started with.
          while (click && timer == myTimer)
            try {
              if (click) 
                SwingUtilities.invokeLater(() -> actionListener.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "")));
              Thread.sleep(100);
            } catch (InterruptedException ie) {
              click = false;
            }
        }
      }, 500);
  }

  private void cancel() {
    click = false;
    if (timer != null)
      timer.cancel();
    timer = null;
  }
  
  public void mouseReleased(MouseEvent e) {
    cancel();
  }
  
  public void mouseClicked(MouseEvent e) {
    cancel();
  }
  
  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {
    cancel();
  }

  public void mouseDragged(MouseEvent e) {}
  public void mouseMoved(MouseEvent e) {}
  
}
