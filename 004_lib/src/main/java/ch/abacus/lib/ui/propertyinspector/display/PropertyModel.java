/*
 * Two-column table model listing the properties shared by all selected objects, optionally nested
 * under their groups with group header rows between them. Every selection or display change
 * rebuilds everything: the properties of each object's class and parent classes are collected with
 * one value per object, those lacking a value for some object are dropped, and the rest go into a
 * DisplayGroup tree that is sorted and flattened into rows while folded groups are skipped. Values
 * are read and written through the accessor, and beginUpdate/endUpdate suppress rebuilds during
 * batch changes. initialize installs the renderer, editor and the mouse and key listeners on the
 * table.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.JATable;
import ch.abacus.lib.ui.propertyinspector.core.AccessorInterface;
import ch.abacus.lib.ui.propertyinspector.core.Clazz;
import ch.abacus.lib.ui.propertyinspector.core.Clazzes;
import ch.abacus.lib.ui.propertyinspector.core.Group;
import ch.abacus.lib.ui.propertyinspector.core.GroupEditorInterface;
import ch.abacus.lib.ui.propertyinspector.core.Property;
import ch.abacus.lib.ui.propertyinspector.core.SelectionList;
import ch.abacus.lib.ui.propertyinspector.display.editor.PropertyInspectorCellEditor;
import ch.abacus.lib.ui.propertyinspector.display.renderer.PropertyInspectorCellRenderer;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PropertyModel extends AbstractTableModel {

    /**
     * Flattened rows in display order, holding DisplayGroup headers and DisplayProperty entries;
     * both columns of a row return this same object.
     */
    private ArrayList displayProperties = new ArrayList();
    /**
     * False between beginUpdate and endUpdate; while false, changeSelection returns at once.
     */
    private boolean autoRefresh = true;
    private PropertyInspector propertyInspector;
    private Clazzes clazzes = new Clazzes();
    private SelectionList selection = new SelectionList();
    private AccessorInterface accessor;
    private DependenciesInterface dependencyChecker;
    private PropertyDefinitionInterface propertyDefinition;
    /**
     * Properties present for every selected object, as of the last rebuild; null before the first
     * rebuild.
     */
    private DisplayProperties visibleProperties;
    private JATable table;
    private boolean sortAlphabetically;
    private boolean grouped;
    /**
     * Property whose row editAnyRow picks when no row is selected.
     */
    private Property defaultProperty;
    private PropertyInspectorCellRenderer properyInspectorRenderer;
    private PropertyInspectorCellEditor propertyInspectorCellEditor;

    private TableEventInterface tableEvent;
    /**
     * Enter on a table that is not editing consumes the key and starts editing the selected row;
     * any key pressed during an edit calls endEditing.
     */
    private KeyAdapter tableKeyAdapter = new KeyAdapter() {

        public void keyPressed(KeyEvent e) {


            if (!table.isEditing()) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                   e.consume();
                   editCurrentRow();
                }
            } else {
                table.endEditing();
            }

        }
    };


    /**
     * Handles clicks on group header rows; clicks on property rows only reach the table event
     * below.
     */
    private MouseAdapter mouseAdapter = new MouseAdapter() {

        public void mouseClicked(MouseEvent e) {
            Point p = e.getPoint();
            int row;
            Object value;
            row = table.rowAtPoint(p);
            if (row != -1) {
                // Both columns return the same row object, so column 0 is enough to tell a group
                // row from a property row.
                value = PropertyModel.this.getValueAt(row, 0);
                if(value instanceof DisplayGroup) {
                    // Width becomes the right edge of the row; for example, columns of 120 and 200
                    // give 320, so clicks at x 305 to 319 hit the editor zone.
                    TableColumn column = table.getColumnModel().getColumn(0);
                    int width = column.getWidth();
                    column = table.getColumnModel().getColumn(1);
                    width += column.getWidth();
                    DisplayGroup group = (DisplayGroup) value;
                    // a click into the rightmost 16 pixels of a group row opens its editor, anywhere else toggles folding
                    if (p.x > width - 16 && p.x < width) {
                        // Without a group editor the right-edge zone also just toggles folding.
                        if(group.getGroup().getEditor()!=null) {
                            GroupEditorInterface editor = group.getGroup().getEditor();
                            editor.edit(e, group.getGroup());
                        } else {
                            group.getGroup().setFolded(!group.getGroup().isFolded());
                            // Folding only changes which rows are flattened, so a full rebuild
                            // refreshes the row list.
                            changeSelection();
                        }
                    } else {
                        group.getGroup().setFolded(!group.getGroup().isFolded());
                        changeSelection();
                    }
                }
            }
            // Fires for every click, even one outside any row, passing the table's current
            // selected row.
            if (tableEvent != null) {
                tableEvent.propertySelectionChanged(table.getSelectedRow());
            }
        }
    };

    /**
     * Starts grouped and unsorted.
     */
    PropertyModel(PropertyInspector propertyInspector, JATable table) {
        super();
        this.table = table;
        grouped = true;
        sortAlphabetically = false;
        this.propertyInspector = propertyInspector;
    }

    public TableEventInterface getTableEvent() {
        return tableEvent;
    }

    public void setTableEvent(TableEventInterface tableEvent) {
        this.tableEvent = tableEvent;
    }

    public HashMap<String, String> getLanguageStrings() {
        return propertyInspector.getLanguageStrings();
    }

    public boolean isSortAlphabetically() {
        return sortAlphabetically;
    }

    /**
     * Returns early when the value is unchanged, so no rebuild happens; otherwise the rows are
     * rebuilt in the new order.
     */
    public void setSortAlphabetically(boolean sortAlphabetically) {
        if (sortAlphabetically == this.sortAlphabetically)
            return;
        this.sortAlphabetically = sortAlphabetically;
        changeSelection();
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void setGrouped(boolean grouped) {
        if (grouped == this.grouped)
            return;
        this.grouped = grouped;
        changeSelection();
    }

    public Property getDefaultProperty() {
        return defaultProperty;
    }

    public void setDefaultProperty(Property defaultProperty) {
        this.defaultProperty = defaultProperty;
    }

    /**
     * Re-reads one property's value from every selected object and repaints only its value cell;
     * if the property has no row, for example inside a folded group, nothing happens.
     */
    public void refreshProperty(Property property) {
        int i;
        Object object;
        Rectangle rect;

        for (i = 0; i < displayProperties.size(); i++) {
            object = displayProperties.get(i);
            if (object instanceof DisplayProperty) {
                if (((DisplayProperty) object).getProperty() == property) {
                    ((DisplayProperty) object).getValues().clear();
                    for (int j = 0; j < selection.size(); j++) {
                        ((DisplayProperty) object).getValues().add(
                                accessor.getValue(property, selection.get(j)));
                    }
                    // Column 1 is the value column; includeSpacing true makes the repainted area
                    // cover the cell's spacing too.
                    rect = table.getCellRect(i, 1, true);
                    table.repaint(rect);
                    return;
                }
            }
        }
    }

    /**
     * Column 0 gets only the renderer, and column 1 also gets the editor, matching isCellEditable,
     * which refuses column 0.
     */
    public void initialize() {

        properyInspectorRenderer = new PropertyInspectorCellRenderer(table);
        propertyInspectorCellEditor = new PropertyInspectorCellEditor(table);

        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(0).setCellRenderer(properyInspectorRenderer);
        columnModel.getColumn(1).setCellRenderer(properyInspectorRenderer);
        columnModel.getColumn(1).setCellEditor(propertyInspectorCellEditor);
        table.addMouseListener(mouseAdapter);
        table.addKeyListener(tableKeyAdapter);
        // With focus traversal keys disabled, Tab and Shift-Tab reach the table's key listeners as
        // key events instead of moving focus.
        table.setFocusCycleRoot(true);
        table.setFocusTraversalKeysEnabled(false);

    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        return displayProperties.size();
    }

    public AccessorInterface getAccessor() {
        return accessor;
    }

    public void setAccessor(AccessorInterface accessor) {
        this.accessor = accessor;
    }

    public PropertyDefinitionInterface getPropertyDefinition() {
        return propertyDefinition;
    }

    public void setPropertyDefinition(PropertyDefinitionInterface propertyDefinition) {
        this.propertyDefinition = propertyDefinition;
    }

    public DependenciesInterface getDependencyChecker() {
        return dependencyChecker;
    }

    public void setDependencyChecker(DependenciesInterface dependencyChecker) {
        this.dependencyChecker = dependencyChecker;
    }

    /**
     * The column index is ignored: renderer and editor receive the whole row object for both
     * columns.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        return displayProperties.get(rowIndex);
    }

    /**
     * Group rows are never editable; a property is editable only in the value column, when it is
     * not read-only, when a single-selection property has at most one selected object, when it has
     * an editor and when its row is enabled.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        Object object;
        DisplayProperty p;

        object = displayProperties.get(rowIndex);

        if (object instanceof DisplayGroup)
            return false;

        boolean ok = columnIndex > 0;
        if (object instanceof DisplayProperty) {
            p = (DisplayProperty) object;
            ok = ok && !p.getProperty().isReadOnly();
            ok = ok && (!p.getProperty().isSingleSelection() || selection.size() <= 1);
            ok = ok && p.getProperty().getEditor() != null;
            ok = ok && p.isEnabled();
        }
        return ok;
    }

    public void editCurrentRow() {
        int row = table.getSelectedRow();
        if (row != -1) {
            editRow(row);
        }
    }


    /**
     * Returns the selected row if there is one, else the default property's row, else row 0, and
     * -1 only for an empty table; for example, with no selection and the default property at row 4
     * it returns 4.
     */
    private int getNearestRow() {

        int row, i;

        row = table.getSelectedRow();
        if (row == -1) {
            for (i = 0; i < displayProperties.size(); i++) {
                if (displayProperties.get(i) instanceof DisplayProperty
                        && ((DisplayProperty) displayProperties.get(i)).getProperty() == defaultProperty) {
                    return i;
                }
            }
        } else {
            return row;
        }

        if (displayProperties.size() > 0) {
            return 0;
        }
        return -1;
    }


    public void editAnyRow() {
        int row = getNearestRow();
        if (row != -1) {
            editRow(row);
        }
    }

    /**
     * Focus is requested through invokeLater, after the current event is processed; the editor
     * component is null if no edit started.
     */
    public void editRow(int row) {

        table.editCellAt(row, 1);
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                Component c = table.getEditorComponent();
                if (c != null) {
                    c.requestFocus();
                }
            }
        });
    }

    /**
     * Replaces the whole selection, ending any running edit first.
     */
    public void setSelection(Object[] objects) {

        int i;

        if (table.isEditing()) table.endEditing();

        selection.clear();
        // Suppresses rebuilds, so the adds and the changeSelection call below return at once;
        // endUpdate in the finally block performs the single rebuild, even after an exception.
        beginUpdate();
        try {
            for (i = 0; i < objects.length; i++) {
                addSelection(objects[i]);
            }
            changeSelection();
        } finally {
            endUpdate();
        }
    }

    /**
     * Appends this object's value for each property of the class, creating the row entry on first
     * sight, so a property shared by several objects gathers one value per object.
     */
    private void addPropertiesToSelection(DisplayProperties properties, ObjectInstance instance, Clazz clazz) {
        DisplayProperty p;
        Property property;
        for (int i = 0; i < clazz.getProperties().size(); i++) {
            property = clazz.getProperties().get(i);
            p = properties.findByProperty(property, true);
            p.getValues().add(accessor.getValue(property, instance));
        }
    }

    /**
     * A non-null class key takes precedence over the object itself for the class lookup.
     */
    protected Clazz findClazzFromInstance(Clazzes clazzes, ObjectInstance instance) {
        if (instance.getClassName() != null) {
            return clazzes.findByInstance(instance.getClassName());
        } else {
            return clazzes.findByInstance(instance.getObject());
        }
    }

    /**
     * Rebuilds visibleProperties and the flattened row list from the current selection, then
     * notifies the table.
     */
    public void changeSelection() {


        if (!autoRefresh) return;

        // With no rows to clear and nothing selected, the table need not be notified.
        if (displayProperties.size() == 0 && selection.size() == 0) {
            return;
        }

        visibleProperties = new DisplayProperties();

        // Walks each object's class and every parent class, reading each property through the
        // accessor.
        for (int i = 0; i < selection.size(); i++) {
            ObjectInstance instance = selection.get(i);
            Clazz clazz = findClazzFromInstance(clazzes, instance);
            while (clazz != null) {
                addPropertiesToSelection(visibleProperties, selection.get(i), clazz);
                clazz = clazz.getParent();
            }
        }

        // Extra definitions are added before filtering, so they must also carry one value per
        // selected object to survive.
        if (propertyDefinition != null) {
            propertyDefinition.addPropertyDefinition(selection, visibleProperties);
        }

        // only properties shared by every selected object remain visible
        for (int i = visibleProperties.size() - 1; i >= 0; i--) {
            // Iterates backwards so removals do not shift entries still to be checked; with two
            // objects selected, a property defined only by the first object's class has one value
            // and is removed.
            DisplayProperty p = visibleProperties.get(i);
            if (p.getValues().size() != selection.size()) {
                visibleProperties.remove(p);
            }
        }

        // The root has no group; its direct properties are those without a group, or all of them
        // when ungrouped.
        DisplayGroup root = new DisplayGroup(null);
        for (int i = 0; i < visibleProperties.size(); i++) {
            DisplayProperty p = visibleProperties.get(i);
            if (grouped) {
                Group group = p.getProperty().getGroup();
                DisplayGroup displayGroup;
                ArrayList<Group> list = new ArrayList<Group>();
                if (group != null) {
                    // Builds the group chain outermost first; group C with parent B and
                    // grandparent A gives [A, B, C].
                    do {
                        list.add(0, group);
                        group = group.getParent();
                    }
                    while (group != null);
                }
                DisplayGroup parent;
                displayGroup = root;
                parent = root;
                // Descends the tree one chain level at a time, creating a DisplayGroup where
                // findByGroup returns null, and attaches the property only to the innermost group.
                for (int groupIndex = 0; groupIndex < list.size(); groupIndex++) {
                    group = list.get(groupIndex);
                    displayGroup = displayGroup.findByGroup(group);
                    if (displayGroup == null) {
                        displayGroup = new DisplayGroup(group);
                        parent.getChildren().add(displayGroup);
                    }
                    if (groupIndex == list.size() - 1) {
                        displayGroup.getProperties().add(p);
                    }
                    parent = displayGroup;
                }
                if (list.isEmpty()) {
                    root.getProperties().add(p);
                }
            } else {
                root.getProperties().add(p);
            }
        }

        // Only the top-level group list is reordered here; sortGroups sorts the properties at
        // every level.
        if (grouped) {
            root.getChildren().sort(sortAlphabetically);
            sortGroups(root);
        } else {
            root.getProperties().sort(sortAlphabetically);
        }
        // Rows are cleared only once the new tree is complete.
        displayProperties.clear();
        flattenDisplayGroups(root);
        // Each visible property is checked with its current value after flattening and before the
        // table is notified, so enabled-state changes show in the same repaint.
        if (dependencyChecker != null) {
            for (int i = 0; i < visibleProperties.size(); i++) {
                DisplayProperty p = visibleProperties.get(i);
                DisplayProperties dependencies = createDependencyListFor(p.getProperty());
                dependencyChecker.checkDependencies(p, p.getValues().getCurrentValue(), dependencies);
            }
        }
        fireTableDataChanged();
    }

    public DisplayProperties getVisibleProperties() {
        return visibleProperties;
    }

    /**
     * True only when this group and all its ancestors are unfolded; a null group counts as
     * visible.
     */
    private boolean isGroupVisible(Group group) {
        boolean ok = true;
        while (group != null) {
            ok &= !group.isFolded();
            group = group.getParent();
        }
        return ok;
    }

    private void sortGroups(DisplayGroup root) {

        root.getProperties().sort(sortAlphabetically);
        for (int i = 0; i < root.getChildren().size(); i++) {
            sortGroups(root.getChildren().get(i));
        }
    }

    /**
     * Pre-order flattening: group header, then its direct properties, then child groups. A header
     * shows when its ancestors are unfolded even if the group itself is folded, so it can be
     * clicked open, while its properties also need the group itself unfolded.
     */
    private void flattenDisplayGroups(DisplayGroup root) {

        DisplayProperty property;

        if (root.getGroup() != null) {
            if (isGroupVisible(root.getGroup().getParent())) {
                displayProperties.add(root);
            }
        }

        for (int i = 0; i < root.getProperties().size(); i++) {
            property = root.getProperties().get(i);
            if (!grouped || isGroupVisible(property.getProperty().getGroup())) {
                displayProperties.add(root.getProperties().get(i));
            }
        }

        for (int i = 0; i < root.getChildren().size(); i++) {
            flattenDisplayGroups(root.getChildren().get(i));
        }

    }

    /**
     * Calls do not nest: one endUpdate re-enables refreshing after any number of beginUpdate
     * calls.
     */
    public void beginUpdate() {
        autoRefresh = false;
    }

    /**
     * Always rebuilds, even when nothing changed in between.
     */
    public void endUpdate() {
        autoRefresh = true;
        changeSelection();
    }

    /**
     * Each call rebuilds unless it runs between beginUpdate and endUpdate.
     */
    public void addSelection(String className, Object object) {
        selection.add(new ObjectInstance(className, object));
        changeSelection();
    }

    public void addSelection(Object object) {
        addSelection(null, object);
    }

    public Clazzes getClazzes() {
        return clazzes;
    }

    /**
     * Returns the selection list itself; changing it directly triggers no rebuild.
     */
    public ArrayList<ObjectInstance> getSelection() {
        return selection;
    }

    /**
     * Builds the list handed to the dependency checker from each dependency's visible row entry,
     * or a new entry when it has no row, and sets each to enabled, which also re-enables rows
     * currently shown, so every check begins with all dependencies enabled.
     */
    private DisplayProperties createDependencyListFor(Property property) {
        Property dependency;
        DisplayProperty dp;
        DisplayProperties dependencies;
        dependencies = new DisplayProperties();
        for (int j = 0; j < property.getDependencies().size(); j++) {
            dependency = property.getDependencies().get(j);
            dp = visibleProperties.findByProperty(dependency,false);
            if (dp == null) {
                dp = new DisplayProperty(dependency);
            }
            dp.setEnabled(true);
            dependencies.add(dp);
        }
        return dependencies;
    }


    /**
     * Writes the edited value to every selected object and records it as each object's value; the
     * cast assumes the table's cell editor is the one installed by initialize.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        DisplayProperty displayProperty;
        Property property;

        // Returns without writing anything when the current editor reports no modification.
        if (!((PropertyInspectorCellEditor) table.getCellEditor()).getCurrentEditor().isModified()) return;

        displayProperty = (DisplayProperty) displayProperties.get(rowIndex);
        displayProperty.getValues().clear();
        property = displayProperty.getProperty();

        // The accessor's update bracket is closed in the finally block, even when setValue throws.
        accessor.beginUpdate();

        try {
            for (int i = 0; i < selection.size(); i++) {

                accessor.setValue(property, selection.get(i), aValue);
                displayProperty.getValues().add(aValue);
                // Dependencies are checked and the table is notified once per selected object;
                // three selected objects give three checks and three data-changed events.
                if (dependencyChecker != null && property.getDependencies().size() > 0) {
                    DisplayProperties dependencies = createDependencyListFor(property);
                    dependencyChecker.checkDependencies(displayProperty, aValue, dependencies);
                }
                fireTableDataChanged();
            }
        } finally {
            accessor.endUpdate();
        }
    }
}
