/*
 * Lays out radio buttons in a panel and keeps them in a ButtonGroup so that only one is selected
 * at a time. The group's internal button vector is kept in the same order as the panel's children,
 * so an index names the same button in both. The panel registers itself as action listener on each
 * button and relays every button event to its own listeners. A setting name, which defaults to
 * radiolist, is stored for the settings interface.
 */
package ch.abacus.lib.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;

public class JARadioGroup extends JAPanel implements java.awt.event.ActionListener, ch.abacus.lib.ui.vorgaben.ApplicationSettingsInterface {

	/**
	 * Private gruppe, exposes the buttons vector of the ButtonGroup
	 */
	private static class PrivateButtonGroup extends ButtonGroup {
		/**
		 * Returns the ButtonGroup's protected buttons vector itself, so reordering or reading it
		 * here changes or reflects the group directly.
		 */
		public Vector getVector() {
			return buttons;
		}
	}
	private PrivateButtonGroup mBG = new PrivateButtonGroup();

	/**
	 * Listener list
	 */
	private EventListenerContainer mActionListenerContainer;

	/**
	 * Name für das Control
	 */
	private String mSettingname = "radiolist";

	@Override
	public void actionPerformed(ActionEvent _e) {
		fireActionPerformed(_e);
	}

	public void addActionListener(java.awt.event.ActionListener _al) {
		if (mActionListenerContainer == null) {
			mActionListenerContainer = new EventListenerContainer();
		}
		mActionListenerContainer.addListener(_al);
	}

	public void removeActionListener(ActionListener l) {
		if (mActionListenerContainer != null) {
			mActionListenerContainer.removeListener(l);
		}
	}

	public JARadioButton addRadioButton(String _caption) {
		return insertRadioButton(mBG.getButtonCount(), _caption);
	}

	private void fireActionPerformed(ActionEvent _e) {
		if (mActionListenerContainer == null) {
			return;
		}
		Iterator i = mActionListenerContainer.iterator();
		while (i.hasNext()) {
			((ActionListener) i.next()).actionPerformed(_e);
		}
	}
	/**
	 * Radiobutton an einer Position auslesen
	 */
	public JARadioButton getRadioButton(int _pos) {
		if (_pos >= 0 && mBG.getVector().size() > _pos) {
			return (JARadioButton) mBG.getVector().get(_pos);
		} else {
			return null;
		}
	}

	public int getSelectedIndex() {
		for (int x = 0; x < mBG.getVector().size(); x++) {
			if (((JARadioButton) mBG.getVector().get(x)).isSelected()) {
				return x;
			}
		}
		// -1 means that no button in the group is selected, and this includes the case where the
		// group is empty.
		return -1;
	}

	public String getSettingName() {
		return mSettingname;
	}

	public JARadioButton insertRadioButton(int _position, String _caption) {
		JARadioButton rb = new JARadioButton(_caption);
		rb.addActionListener(this);
		rb.setEnabled(isEnabled());
		mBG.add(rb);
		// ButtonGroup.add appends at the end, so the newest button is taken off the tail and
		// reinserted at the requested position; for example, with three buttons and position 1,
		// index 3 is removed and put back at index 1.
		mBG.getVector().add(_position, mBG.getVector().remove(mBG.getButtonCount() - 1));
		add(rb, _position);
		return rb;
	}

	public void insertRadioButton(int position, JARadioButton rb) {
		rb.addActionListener(this);
		rb.setEnabled(isEnabled());
		mBG.add(rb);
		mBG.getVector().add(position, mBG.getVector().remove(mBG.getButtonCount() - 1));
		add(rb, position);
	}

	public void removeRadioButton(int _index) {
		if (getRadioButton(_index) != null) {
			remove(getRadioButton(_index));
			mBG.remove(getRadioButton(_index));
		}
	}

	@Override
	public void setEnabled(boolean _b) {
		super.setEnabled(_b);
		for (int x = 0; x < mBG.getVector().size(); x++) {
			((JARadioButton) mBG.getVector().get(x)).setEnabled(_b);
		}
	}

	public void setSelectedIndex(int _i) {
		if (getRadioButton(_i) != null) {
			getRadioButton(_i).setSelected(true);
		}
	}

	public void setSettingName(String _name) {
		mSettingname = _name;
	}
}
