/*
 * Builds a fixed-layout Swing form with two tab pages of labelled input fields, three buttons and
 * a menu bar. Each control and each colour, font, border and alignment constant comes from the
 * AbaRendererInterface passed in; only the text area's scroll pane and the layout managers are
 * made directly. init runs in four phases: create components, load constants, apply each control's
 * bounds and look through its set_..._properties method, then attach each control to its parent
 * and register it with ari.addFocus. The constructors differ in where the form goes: a new
 * factory-made frame, a caller's component, or a caller's frame.
 */
import ch.abacus.designcockpit.ui.JOMenuItem;
import ch.abacus.lib.ui.JAButton;
import ch.abacus.lib.ui.JAPanel;
import ch.abacus.lib.ui.JAScrollPane;
import ch.abacus.lib.ui.layout.AnchoringLayoutManager;
import ch.abacus.lib.ui.renderer.abaRenderer.AbaRendererInterface;
import ch.abacus.lib.ui.renderer.common.RenderingProjectInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class AbaRenderer_devteam implements RenderingProjectInterface
{
  /**
   * Assigned only in init's bMainFrame branch, so it stays null when the JComponent or the JFrame
   * constructor is used; getJFrame1, getRenderingDestination, the addFocus calls for top-level
   * controls and the exit dialogs then all see null.
   */
  private JFrame              JFrame1                  ;
  /**
   * Container that receives the tabbed pane, the three buttons and the menu bar. The second and
   * third constructors set it before init runs, and in the main-frame case init sets it from
   * JFrame1. init calls setLayout on it at once, so it must be non-null by then.
   */
  Container                   contentPane              ;
  /**
   * Layout manager of contentPane; each direct child of contentPane is registered with it through
   * setAnchoring right after being added.
   */
  AnchoringLayoutManager      lmRenderingObject        = new AnchoringLayoutManager()  ;
  /**
   * Holds the two tab pages; page order follows the addTab calls in init, so index 0 is JATabPage1
   * and index 1 is JATabPage2.
   */
  private JTabbedPane         JTabbedPane1             ;
  private JAPanel             JATabPage1               ;
  /**
   * Each lm_ field is the layout manager of the container it is named after; a child added to that
   * container is registered with that same manager, not with lmRenderingObject.
   */
  AnchoringLayoutManager      lm_JATabPage1            = new AnchoringLayoutManager()  ;
  private JPanel              JPanel1                  ;
  AnchoringLayoutManager      lm_JPanel1               = new AnchoringLayoutManager()  ;
  private JLabel              JLabel1                  ;
  private JTextField          JTextField1              ;
  private JLabel              JLabel2                  ;
  private JTextField          JTextField2              ;
  private JTextField          JTextField3              ;
  private JTextField          JTextField4              ;
  private JLabel              JLabel3                  ;
  private JComboBox           JComboBox1               ;
  private JPanel              JPanel2                  ;
  AnchoringLayoutManager      lm_JPanel2               = new AnchoringLayoutManager()  ;
  private JLabel              JLabel4                  ;
  private JLabel              JLabel5                  ;
  private JLabel              JLabel6                  ;
  private JLabel              JLabel7                  ;
  private JLabel              JLabel8                  ;
  private JTextField          JTextField5              ;
  private JTextField          JTextField6              ;
  private JTextField          JTextField7              ;
  private JTextField          JTextField8              ;
  private JAPanel             JATabPage2               ;
  AnchoringLayoutManager      lm_JATabPage2            = new AnchoringLayoutManager()  ;
  private JPanel              JPanel3                  ;
  AnchoringLayoutManager      lm_JPanel3               = new AnchoringLayoutManager()  ;
  private JLabel              JLabel10                 ;
  private JLabel              JLabel9                  ;
  private JLabel              JLabel11                 ;
  private JLabel              JLabel12                 ;
  private JCheckBox           JCheckBox1               ;
  private JTextField          JTextField9              ;
  private JTextField          JTextField10             ;
  private JTextField          JTextField11             ;
  private JTextField          JTextField12             ;
  private JTextField          JTextField13             ;
  private JTextField          JTextField14             ;
  private JPanel              JPanel4                  ;
  AnchoringLayoutManager      lm_JPanel4               = new AnchoringLayoutManager()  ;
  private JTextArea           JTextArea1               ;
  /**
   * Scroll pane wrapping JTextArea1. It, not the text area, is added to JPanel4, so its bounds
   * decide where the text appears on the page.
   */
  JAScrollPane                scr_JTextArea1           ;
  private JLabel              JLabel13                 ;
  /**
   * JButton1 to JButton3 sit directly on contentPane below the tabbed pane; their casts require
   * the factory to return JAButton instances for the type string JButton.
   */
  private JAButton            JButton1                 ;
  private JAButton            JButton2                 ;
  private JAButton            JButton3                 ;
  /**
   * Menu bar holding JMenu1 and JMenu2. init adds it to contentPane and, for a main frame, also
   * installs it as the frame's menu bar.
   */
  private JMenuBar            JMenuBar1                ;
  private JMenu               JMenu1                   ;
  private JOMenuItem          JMenuItem1               ;
  private JOMenuItem          JMenuItem2               ;
  private JSeparator          JSeparator1              ;
  private JOMenuItem          JMenuItem4               ;
  private JMenu               JMenu2                   ;
  private JOMenuItem          JMenuItem3               ;
  /**
   * Scratch holder for the two alignment constants, which the factory may return either as a
   * String or as an Integer.
   */
  Object                      oTemp                    ;
  /**
   * The colour, font and border fields below are filled once in init from ari.createConstantObject
   * and read by the property setters, so they must be loaded before any set_..._properties call
   * runs.
   */
  Color                       clAbacusBackgroundColor  ;
  Color                       clBlack                  ;
  Font                        AbaFontStandard          ;
  Color                       clAbacusDelphiBackgroundColor;
  Border                      chartPanelExtenderBorder ;
  /**
   * Horizontal alignment code passed to every label and text field, converted from the factory
   * constant through oTemp in init.
   */
  int                         Left                     ;
  /**
   * Vertical alignment code passed to each label's setVerticalAlignment.
   */
  int                         VCenter                  ;
  Color                       clWhite                  ;
  Font                        AbaFontTitleBig          ;
  /**
   * Border given to the menu bar and to JTextArea1.
   */
  Border                      EmptyBorder              ;
  Color                       clBlue                   ;

  /**
   * Builds the form inside a new factory-made frame, then resizes it so the area inside the frame
   * decorations keeps the designed size. set_JFrame1_properties sets the outer size to 600x416,
   * but a frame's insets are only known once it is displayable, so the frame is shown first, its
   * insets read, and width and height enlarged by them. For example, insets of 30 top, 8 left, 8
   * right and 8 bottom turn 600x416 into 616x454.
   */
  public AbaRenderer_devteam(AbaRendererInterface ari)
  {
    init(ari,true);
    // Size as set by set_JFrame1_properties during init, that is 600x416.
    Dimension dim = JFrame1.getSize();
    JFrame1.setVisible(false);
    // show makes the frame displayable, so getInsets below reports the real decoration widths
    // instead of zeros.
    JFrame1.show();
    Insets insets = JFrame1.getInsets();
    // Adds the left plus right insets to the width and the top plus bottom insets to the height,
    // so the inner area matches the designed 600x416.
    JFrame1.setSize((int)dim.getWidth()+insets.left+insets.right,(int)dim.getHeight()+insets.top+insets.bottom);
    JFrame1.setVisible(true);
  }

  /**
   * Places the form into a caller-supplied component. No frame is created, JFrame1 stays null, and
   * the caller decides when and where the component is shown.
   */
  public AbaRenderer_devteam(AbaRendererInterface ari,JComponent comp)
  {
    // Must be set before init, which immediately replaces this component's layout with
    // lmRenderingObject.
    contentPane = comp;
    init(ari,false);
  }

  /**
   * Places the form into the content pane of an existing frame. The frame's title, size and menu
   * bar are left as they are, because init skips set_JFrame1_properties and setJMenuBar when
   * bMainFrame is false; the menu bar then stays inside the content pane.
   */
  public AbaRenderer_devteam(AbaRendererInterface ari,JFrame frame)
  {
    contentPane = frame.getContentPane();
    init(ari,false);
  }

  /**
   * Each getter below returns a control created in init, so outside code can read or fill fields
   * and attach listeners. After construction all of them are non-null, since every control is
   * dereferenced by its setter, except getJFrame1 for the second and third constructors.
   */
  public JAPanel getJATabPage1()
  {
    return JATabPage1;
  }
  public JAPanel getJATabPage2()
  {
    return JATabPage2;
  }
  public JAButton getJButton1()
  {
    return JButton1;
  }
  public JAButton getJButton2()
  {
    return JButton2;
  }
  public JAButton getJButton3()
  {
    return JButton3;
  }
  public JCheckBox getJCheckBox1()
  {
    return JCheckBox1;
  }
  public JComboBox getJComboBox1()
  {
    return JComboBox1;
  }
  /**
   * Returns null unless the one-argument constructor was used.
   */
  public JFrame getJFrame1()
  {
    return JFrame1;
  }
  public JLabel getJLabel1()
  {
    return JLabel1;
  }
  public JLabel getJLabel10()
  {
    return JLabel10;
  }
  public JLabel getJLabel11()
  {
    return JLabel11;
  }
  public JLabel getJLabel12()
  {
    return JLabel12;
  }
  public JLabel getJLabel13()
  {
    return JLabel13;
  }
  public JLabel getJLabel2()
  {
    return JLabel2;
  }
  public JLabel getJLabel3()
  {
    return JLabel3;
  }
  public JLabel getJLabel4()
  {
    return JLabel4;
  }
  public JLabel getJLabel5()
  {
    return JLabel5;
  }
  public JLabel getJLabel6()
  {
    return JLabel6;
  }
  public JLabel getJLabel7()
  {
    return JLabel7;
  }
  public JLabel getJLabel8()
  {
    return JLabel8;
  }
  public JLabel getJLabel9()
  {
    return JLabel9;
  }
  public JMenu getJMenu1()
  {
    return JMenu1;
  }
  public JMenu getJMenu2()
  {
    return JMenu2;
  }
  public JMenuBar getJMenuBar1()
  {
    return JMenuBar1;
  }
  public JOMenuItem getJMenuItem1()
  {
    return JMenuItem1;
  }
  public JOMenuItem getJMenuItem2()
  {
    return JMenuItem2;
  }
  public JOMenuItem getJMenuItem3()
  {
    return JMenuItem3;
  }
  public JOMenuItem getJMenuItem4()
  {
    return JMenuItem4;
  }
  public JPanel getJPanel1()
  {
    return JPanel1;
  }
  public JPanel getJPanel2()
  {
    return JPanel2;
  }
  public JPanel getJPanel3()
  {
    return JPanel3;
  }
  public JPanel getJPanel4()
  {
    return JPanel4;
  }
  public JSeparator getJSeparator1()
  {
    return JSeparator1;
  }
  public JTabbedPane getJTabbedPane1()
  {
    return JTabbedPane1;
  }
  public JTextArea getJTextArea1()
  {
    return JTextArea1;
  }
  public JTextField getJTextField1()
  {
    return JTextField1;
  }
  public JTextField getJTextField10()
  {
    return JTextField10;
  }
  public JTextField getJTextField11()
  {
    return JTextField11;
  }
  public JTextField getJTextField12()
  {
    return JTextField12;
  }
  public JTextField getJTextField13()
  {
    return JTextField13;
  }
  public JTextField getJTextField14()
  {
    return JTextField14;
  }
  public JTextField getJTextField2()
  {
    return JTextField2;
  }
  public JTextField getJTextField3()
  {
    return JTextField3;
  }
  public JTextField getJTextField4()
  {
    return JTextField4;
  }
  public JTextField getJTextField5()
  {
    return JTextField5;
  }
  public JTextField getJTextField6()
  {
    return JTextField6;
  }
  public JTextField getJTextField7()
  {
    return JTextField7;
  }
  public JTextField getJTextField8()
  {
    return JTextField8;
  }
  public JTextField getJTextField9()
  {
    return JTextField9;
  }

  /**
   * Destination object handed back to the renderer: the main frame, which is null when the form
   * was placed into a caller's component or frame.
   */
  public Object getRenderingDestination()
  {
    return JFrame1;
  }

  /**
   * Builds the whole form in a fixed order. Each control comes from ari.createInterfaceObject,
   * keyed by its name and a type string, and is cast to the expected class, so a factory returning
   * another type makes init throw ClassCastException. Constants are fetched next because the
   * set_..._properties calls read them. Only after all properties are set are controls added to
   * their parents, anchored and passed to ari.addFocus, parent before child. The indentation of
   * the calls mirrors the nesting of the containers.
   */
  void init(AbaRendererInterface ari,boolean bMainFrame)
  {
    // Only the main-frame path creates a frame; the other constructors have already set
    // contentPane.
    if ( bMainFrame )
    {
      // The factory is asked for a frame named JFrame1; its content pane becomes the container for
      // the rest of the form.
      JFrame1                   = (JFrame)          ari.createInterfaceObject("JFrame1","JFrame" );
      contentPane=JFrame1.getContentPane();
      // Registers the frame itself with addFocus, with null as its parent, before any child is
      // registered under it.
      ari.addFocus(null,JFrame1);
    }
    // Whatever layout the caller's component had before is replaced here.
    contentPane.setLayout(lmRenderingObject);
    // Creation phase: components are only instantiated here, and none is placed in a container
    // until the adding phase further down.
    JTabbedPane1              = (JTabbedPane)     ari.createInterfaceObject("JTabbedPane1","JTabbedPane" );
    // Tab pages are requested with type JATabPage and used through Container, Component and
    // JComponent casts; each page gets its own layout manager before its children are created.
    JATabPage1                = (JAPanel)         ari.createInterfaceObject("JATabPage1","JATabPage" );
      ((Container)JATabPage1).setLayout(lm_JATabPage1);
      // Each inner panel gets its layout manager right after creation, so children added later are
      // handled by that manager.
      JPanel1                 = (JPanel)          ari.createInterfaceObject("JPanel1","JPanel" );
        JPanel1.setLayout(lm_JPanel1);
        JLabel1               = (JLabel)          ari.createInterfaceObject("JLabel1","JLabel" );
        JTextField1           = (JTextField)      ari.createInterfaceObject("JTextField1","JTextField" );
        JLabel2               = (JLabel)          ari.createInterfaceObject("JLabel2","JLabel" );
        JTextField2           = (JTextField)      ari.createInterfaceObject("JTextField2","JTextField" );
        JTextField3           = (JTextField)      ari.createInterfaceObject("JTextField3","JTextField" );
        JTextField4           = (JTextField)      ari.createInterfaceObject("JTextField4","JTextField" );
        JLabel3               = (JLabel)          ari.createInterfaceObject("JLabel3","JLabel" );
        JComboBox1            = (JComboBox)       ari.createInterfaceObject("JComboBox1","JComboBox" );
      JPanel2                 = (JPanel)          ari.createInterfaceObject("JPanel2","JPanel" );
        JPanel2.setLayout(lm_JPanel2);
        JLabel4               = (JLabel)          ari.createInterfaceObject("JLabel4","JLabel" );
        JLabel5               = (JLabel)          ari.createInterfaceObject("JLabel5","JLabel" );
        JLabel6               = (JLabel)          ari.createInterfaceObject("JLabel6","JLabel" );
        JLabel7               = (JLabel)          ari.createInterfaceObject("JLabel7","JLabel" );
        JLabel8               = (JLabel)          ari.createInterfaceObject("JLabel8","JLabel" );
        JTextField5           = (JTextField)      ari.createInterfaceObject("JTextField5","JTextField" );
        JTextField6           = (JTextField)      ari.createInterfaceObject("JTextField6","JTextField" );
        JTextField7           = (JTextField)      ari.createInterfaceObject("JTextField7","JTextField" );
        JTextField8           = (JTextField)      ari.createInterfaceObject("JTextField8","JTextField" );
    // The second tab page follows the same pattern as the first: page, then its two panels, then
    // their children.
    JATabPage2                = (JAPanel)         ari.createInterfaceObject("JATabPage2","JATabPage" );
      ((Container)JATabPage2).setLayout(lm_JATabPage2);
      JPanel3                 = (JPanel)          ari.createInterfaceObject("JPanel3","JPanel" );
        JPanel3.setLayout(lm_JPanel3);
        JLabel10              = (JLabel)          ari.createInterfaceObject("JLabel10","JLabel" );
        JLabel9               = (JLabel)          ari.createInterfaceObject("JLabel9","JLabel" );
        JLabel11              = (JLabel)          ari.createInterfaceObject("JLabel11","JLabel" );
        JLabel12              = (JLabel)          ari.createInterfaceObject("JLabel12","JLabel" );
        JCheckBox1            = (JCheckBox)       ari.createInterfaceObject("JCheckBox1","JCheckBox" );
        JTextField9           = (JTextField)      ari.createInterfaceObject("JTextField9","JTextField" );
        JTextField10          = (JTextField)      ari.createInterfaceObject("JTextField10","JTextField" );
        JTextField11          = (JTextField)      ari.createInterfaceObject("JTextField11","JTextField" );
        JTextField12          = (JTextField)      ari.createInterfaceObject("JTextField12","JTextField" );
        JTextField13          = (JTextField)      ari.createInterfaceObject("JTextField13","JTextField" );
        JTextField14          = (JTextField)      ari.createInterfaceObject("JTextField14","JTextField" );
      // JPanel4 holds the description area and its heading.
      JPanel4                 = (JPanel)          ari.createInterfaceObject("JPanel4","JPanel" );
        JPanel4.setLayout(lm_JPanel4);
        JTextArea1            = (JTextArea)       ari.createInterfaceObject("JTextArea1","JTextArea" );
        // The scroll pane is the only control built directly rather than by the factory; it must
        // exist before set_JTextArea1_properties, which positions it.
        scr_JTextArea1        = new JAScrollPane(JTextArea1);
        JLabel13              = (JLabel)          ari.createInterfaceObject("JLabel13","JLabel" );
    // Buttons and the menu structure are top-level siblings of the tabbed pane, not children of a
    // tab page.
    JButton1                  = (JAButton)        ari.createInterfaceObject("JButton1","JButton" );
    JButton2                  = (JAButton)        ari.createInterfaceObject("JButton2","JButton" );
    JButton3                  = (JAButton)        ari.createInterfaceObject("JButton3","JButton" );
    // Menus, items and the separator are created here but only joined into the bar at the end of
    // init.
    JMenuBar1                 = (JMenuBar)        ari.createInterfaceObject("JMenuBar1","JMenuBar" );
      JMenu1                  = (JMenu)           ari.createInterfaceObject("JMenu1","JMenu" );
        JMenuItem1            = (JOMenuItem)      ari.createInterfaceObject("JMenuItem1","JMenuItem" );
        JMenuItem2            = (JOMenuItem)      ari.createInterfaceObject("JMenuItem2","JMenuItem" );
        JSeparator1           = (JSeparator)      ari.createInterfaceObject("JSeparator1","JSeparator" );
        JMenuItem4            = (JOMenuItem)      ari.createInterfaceObject("JMenuItem4","JMenuItem" );
      JMenu2                  = (JMenu)           ari.createInterfaceObject("JMenu2","JMenu" );
        JMenuItem3            = (JOMenuItem)      ari.createInterfaceObject("JMenuItem3","JMenuItem" );
    // Constant phase: colours, fonts and borders come from ari.createConstantObject, keyed by name
    // and kind; each cast fails if the factory returns another type.
    clAbacusBackgroundColor   = (java.awt.Color)  ari.createConstantObject("clAbacusBackgroundColor","Color" );
    clBlack                   = (java.awt.Color)  ari.createConstantObject("clBlack","Color" );
    AbaFontStandard           = (java.awt.Font)   ari.createConstantObject("AbaFontStandard","java.awt.Font" );
    clAbacusDelphiBackgroundColor= (java.awt.Color) ari.createConstantObject("clAbacusDelphiBackgroundColor","Color" );
    chartPanelExtenderBorder  = (Border)          ari.createConstantObject("chartPanelExtenderBorder","Border" );
    // An alignment constant may come back as a String. A numeric string is parsed into an Integer,
    // a non-numeric one throws NumberFormatException, null throws NullPointerException at
    // intValue, and any type other than String or Integer fails the Integer cast.
    oTemp                     = ari.createConstantObject("Left","Alignment_Horizontal");
      if ( oTemp instanceof String )
        oTemp                 = new Integer((String)oTemp);
      Left                    = ((Integer)oTemp).intValue();
    // Same conversion as for Left, reusing oTemp.
    oTemp                     = ari.createConstantObject("VCenter","Alignment_Vertical");
      if ( oTemp instanceof String )
        oTemp                 = new Integer((String)oTemp);
      VCenter                 = ((Integer)oTemp).intValue();
    // Remaining constants are needed by the text fields, the JPanel2 heading, the menu bar and the
    // text area.
    clWhite                   = (java.awt.Color)  ari.createConstantObject("clWhite","Color" );
    AbaFontTitleBig           = (java.awt.Font)   ari.createConstantObject("AbaFontTitleBig","java.awt.Font" );
    EmptyBorder               = (Border)          ari.createConstantObject("EmptyBorder","Border" );
    clBlue                    = (java.awt.Color)  ari.createConstantObject("clBlue","Color" );
    // Property phase: the frame gets its name, title, position, size and colours only when this
    // class created it.
    if ( bMainFrame )
      set_JFrame1_properties(ari);
    // Setters run parent before children, in the same nesting as creation; each sets fixed pixel
    // bounds, colours and fonts on one control.
    set_JTabbedPane1_properties(ari);
      set_JATabPage1_properties(ari);
        set_JPanel1_properties(ari);
          set_JLabel1_properties(ari);
          set_JTextField1_properties(ari);
          set_JLabel2_properties(ari);
          set_JTextField2_properties(ari);
          set_JTextField3_properties(ari);
          set_JTextField4_properties(ari);
          set_JLabel3_properties(ari);
          set_JComboBox1_properties(ari);
        set_JPanel2_properties(ari);
          set_JLabel4_properties(ari);
          set_JLabel5_properties(ari);
          set_JLabel6_properties(ari);
          set_JLabel7_properties(ari);
          set_JLabel8_properties(ari);
          set_JTextField5_properties(ari);
          set_JTextField6_properties(ari);
          set_JTextField7_properties(ari);
          set_JTextField8_properties(ari);
      // Second tab page: the project panel JPanel3 and the description panel JPanel4.
      set_JATabPage2_properties(ari);
        set_JPanel3_properties(ari);
          set_JLabel10_properties(ari);
          set_JLabel9_properties(ari);
          set_JLabel11_properties(ari);
          set_JLabel12_properties(ari);
          set_JCheckBox1_properties(ari);
          set_JTextField9_properties(ari);
          set_JTextField10_properties(ari);
          set_JTextField11_properties(ari);
          set_JTextField12_properties(ari);
          set_JTextField13_properties(ari);
          set_JTextField14_properties(ari);
        set_JPanel4_properties(ari);
          set_JTextArea1_properties(ari);
          set_JLabel13_properties(ari);
    // The three buttons and the menu tree are configured last.
    set_JButton1_properties(ari);
    set_JButton2_properties(ari);
    set_JButton3_properties(ari);
    set_JMenuBar1_properties(ari);
      set_JMenu1_properties(ari);
        set_JMenuItem1_properties(ari);
        set_JMenuItem2_properties(ari);
        set_JSeparator1_properties(ari);
        set_JMenuItem4_properties(ari);
      set_JMenu2_properties(ari);
        set_JMenuItem3_properties(ari);
    // Adding phase: each control is added under its own name, registered with its parent's layout
    // manager, then passed to ari.addFocus with its parent, so the addFocus calls follow the
    // containment tree.
    contentPane.add("JTabbedPane1",JTabbedPane1);
    // All four anchoring flags are false for every control in this form except the menu bar.
    lmRenderingObject.setAnchoring(JTabbedPane1,false,false,false,false);
    // For the JComponent and JFrame constructors JFrame1 is null here, so the tabbed pane and the
    // top-level buttons are registered with a null parent.
    ari.addFocus(JFrame1,JTabbedPane1);
    // The first tab title is a plain literal, whereas the second tab's title goes through
    // getCurrentLanguageValue.
    JTabbedPane1.addTab("Developers",JATabPage1);
    ari.addFocus(JTabbedPane1,JATabPage1);
    ((Container)JATabPage1).add("JPanel1",JPanel1);
    // JPanel1 belongs to tab page 1, so it is anchored with lm_JATabPage1, the manager set on that
    // page.
    lm_JATabPage1.setAnchoring(JPanel1,false,false,false,false);
    ari.addFocus(JATabPage1,JPanel1);
    JPanel1.add("JLabel1",JLabel1);
    lm_JPanel1.setAnchoring(JLabel1,false,false,false,false);
    ari.addFocus(JPanel1,JLabel1);
    JPanel1.add("JTextField1",JTextField1);
    lm_JPanel1.setAnchoring(JTextField1,false,false,false,false);
    ari.addFocus(JPanel1,JTextField1);
    JPanel1.add("JLabel2",JLabel2);
    lm_JPanel1.setAnchoring(JLabel2,false,false,false,false);
    ari.addFocus(JPanel1,JLabel2);
    JPanel1.add("JTextField2",JTextField2);
    lm_JPanel1.setAnchoring(JTextField2,false,false,false,false);
    ari.addFocus(JPanel1,JTextField2);
    JPanel1.add("JTextField3",JTextField3);
    lm_JPanel1.setAnchoring(JTextField3,false,false,false,false);
    ari.addFocus(JPanel1,JTextField3);
    JPanel1.add("JTextField4",JTextField4);
    lm_JPanel1.setAnchoring(JTextField4,false,false,false,false);
    ari.addFocus(JPanel1,JTextField4);
    JPanel1.add("JLabel3",JLabel3);
    lm_JPanel1.setAnchoring(JLabel3,false,false,false,false);
    ari.addFocus(JPanel1,JLabel3);
    // Last child of JPanel1; the same add, setAnchoring and addFocus triple follows for every
    // child in the panels below.
    JPanel1.add("JComboBox1",JComboBox1);
    lm_JPanel1.setAnchoring(JComboBox1,false,false,false,false);
    ari.addFocus(JPanel1,JComboBox1);
    ((Container)JATabPage1).add("JPanel2",JPanel2);
    lm_JATabPage1.setAnchoring(JPanel2,false,false,false,false);
    ari.addFocus(JATabPage1,JPanel2);
    JPanel2.add("JLabel4",JLabel4);
    lm_JPanel2.setAnchoring(JLabel4,false,false,false,false);
    ari.addFocus(JPanel2,JLabel4);
    JPanel2.add("JLabel5",JLabel5);
    lm_JPanel2.setAnchoring(JLabel5,false,false,false,false);
    ari.addFocus(JPanel2,JLabel5);
    JPanel2.add("JLabel6",JLabel6);
    lm_JPanel2.setAnchoring(JLabel6,false,false,false,false);
    ari.addFocus(JPanel2,JLabel6);
    JPanel2.add("JLabel7",JLabel7);
    lm_JPanel2.setAnchoring(JLabel7,false,false,false,false);
    ari.addFocus(JPanel2,JLabel7);
    JPanel2.add("JLabel8",JLabel8);
    lm_JPanel2.setAnchoring(JLabel8,false,false,false,false);
    ari.addFocus(JPanel2,JLabel8);
    JPanel2.add("JTextField5",JTextField5);
    lm_JPanel2.setAnchoring(JTextField5,false,false,false,false);
    ari.addFocus(JPanel2,JTextField5);
    JPanel2.add("JTextField6",JTextField6);
    lm_JPanel2.setAnchoring(JTextField6,false,false,false,false);
    ari.addFocus(JPanel2,JTextField6);
    JPanel2.add("JTextField7",JTextField7);
    lm_JPanel2.setAnchoring(JTextField7,false,false,false,false);
    ari.addFocus(JPanel2,JTextField7);
    JPanel2.add("JTextField8",JTextField8);
    lm_JPanel2.setAnchoring(JTextField8,false,false,false,false);
    ari.addFocus(JPanel2,JTextField8);
    // The second title comes from getCurrentLanguageValue given a four-entry array; the text shown
    // is whatever that call returns.
    JTabbedPane1.addTab(ari.getCurrentLanguageValue(new String[] {"Projects","TabTitle","TabTitle","TabTitle"}),JATabPage2);
    ari.addFocus(JTabbedPane1,JATabPage2);
    ((Container)JATabPage2).add("JPanel3",JPanel3);
    lm_JATabPage2.setAnchoring(JPanel3,false,false,false,false);
    ari.addFocus(JATabPage2,JPanel3);
    // Children of JPanel3 are added labels first, then the checkbox, then the fields, which sets
    // the order in which addFocus sees them.
    JPanel3.add("JLabel10",JLabel10);
    lm_JPanel3.setAnchoring(JLabel10,false,false,false,false);
    ari.addFocus(JPanel3,JLabel10);
    JPanel3.add("JLabel9",JLabel9);
    lm_JPanel3.setAnchoring(JLabel9,false,false,false,false);
    ari.addFocus(JPanel3,JLabel9);
    JPanel3.add("JLabel11",JLabel11);
    lm_JPanel3.setAnchoring(JLabel11,false,false,false,false);
    ari.addFocus(JPanel3,JLabel11);
    JPanel3.add("JLabel12",JLabel12);
    lm_JPanel3.setAnchoring(JLabel12,false,false,false,false);
    ari.addFocus(JPanel3,JLabel12);
    JPanel3.add("JCheckBox1",JCheckBox1);
    lm_JPanel3.setAnchoring(JCheckBox1,false,false,false,false);
    ari.addFocus(JPanel3,JCheckBox1);
    JPanel3.add("JTextField9",JTextField9);
    lm_JPanel3.setAnchoring(JTextField9,false,false,false,false);
    ari.addFocus(JPanel3,JTextField9);
    JPanel3.add("JTextField10",JTextField10);
    lm_JPanel3.setAnchoring(JTextField10,false,false,false,false);
    ari.addFocus(JPanel3,JTextField10);
    JPanel3.add("JTextField11",JTextField11);
    lm_JPanel3.setAnchoring(JTextField11,false,false,false,false);
    ari.addFocus(JPanel3,JTextField11);
    JPanel3.add("JTextField12",JTextField12);
    lm_JPanel3.setAnchoring(JTextField12,false,false,false,false);
    ari.addFocus(JPanel3,JTextField12);
    JPanel3.add("JTextField13",JTextField13);
    lm_JPanel3.setAnchoring(JTextField13,false,false,false,false);
    ari.addFocus(JPanel3,JTextField13);
    JPanel3.add("JTextField14",JTextField14);
    lm_JPanel3.setAnchoring(JTextField14,false,false,false,false);
    ari.addFocus(JPanel3,JTextField14);
    ((Container)JATabPage2).add("JPanel4",JPanel4);
    lm_JATabPage2.setAnchoring(JPanel4,false,false,false,false);
    ari.addFocus(JATabPage2,JPanel4);
    // The scroll pane is added in place of JTextArea1, which is its view; adding the text area
    // itself would take it out of the scroll pane, since a Swing component has only one parent.
    JPanel4.add("scr_JTextArea1",scr_JTextArea1);
    lm_JPanel4.setAnchoring(scr_JTextArea1,false,false,false,false);
    ari.addFocus(JPanel4,scr_JTextArea1);
    JPanel4.add("JLabel13",JLabel13);
    lm_JPanel4.setAnchoring(JLabel13,false,false,false,false);
    ari.addFocus(JPanel4,JLabel13);
    // The three buttons go straight into contentPane, outside the tabbed pane, so they stay
    // visible whichever tab is selected.
    contentPane.add("JButton1",JButton1);
    lmRenderingObject.setAnchoring(JButton1,false,false,false,false);
    ari.addFocus(JFrame1,JButton1);
    contentPane.add("JButton2",JButton2);
    lmRenderingObject.setAnchoring(JButton2,false,false,false,false);
    ari.addFocus(JFrame1,JButton2);
    contentPane.add("JButton3",JButton3);
    lmRenderingObject.setAnchoring(JButton3,false,false,false,false);
    ari.addFocus(JFrame1,JButton3);
    // The menu bar is the one control anchored with the first three flags true and the last false.
    contentPane.add("JMenuBar1",JMenuBar1);
    lmRenderingObject.setAnchoring(JMenuBar1,true,true,true,false);
    ari.addFocus(JFrame1,JMenuBar1);
    // In the main-frame case setJMenuBar puts the bar into the frame's root pane, which removes it
    // from contentPane again because a Swing component has only one parent; otherwise it stays in
    // contentPane at the bounds from set_JMenuBar1_properties.
    if ( bMainFrame ) JFrame1.setJMenuBar(JMenuBar1);
    // Menus are filled last: JMenu1 gets two items, a separator and then JMenuItem4; JMenu2 gets
    // JMenuItem3.
    JMenuBar1.add(JMenu1);
    JMenu1.add(JMenuItem1);
    JMenu1.add(JMenuItem2);
    JMenu1.add(JSeparator1);
    JMenu1.add(JMenuItem4);
    JMenuBar1.add(JMenu2);
    JMenu2.add(JMenuItem3);
  }

  /**
   * Gives tab page 1 the same 568x344 size as the tabbed pane, at origin (0,0); JTabbedPane lays
   * out its pages itself, so these bounds are only a starting value.
   */
  void set_JATabPage1_properties(AbaRendererInterface ari)
  {
    ((Component)JATabPage1).setName("JATabPage1"  );
    ((Component)JATabPage1).setSize(new Dimension(568,344));
    ((JComponent)JATabPage1).setBackground(clAbacusBackgroundColor  );
    ((JComponent)JATabPage1).setForeground(clBlack);
    ((JComponent)JATabPage1).setMaximumSize(new Dimension(9999,9999));
    ((JComponent)JATabPage1).setMinimumSize(new Dimension(0  ,0  ));
    ((JComponent)JATabPage1).setAutoscrolls(false);
    ((Component)JATabPage1).setLocation(new Point(0  ,0  ));
  }

  /**
   * Same settings as JATabPage1, for the second page.
   */
  void set_JATabPage2_properties(AbaRendererInterface ari)
  {
    ((Component)JATabPage2).setName("JATabPage2"  );
    ((Component)JATabPage2).setSize(new Dimension(568,344));
    ((JComponent)JATabPage2).setBackground(clAbacusBackgroundColor  );
    ((JComponent)JATabPage2).setForeground(clBlack);
    ((JComponent)JATabPage2).setMaximumSize(new Dimension(9999,9999));
    ((JComponent)JATabPage2).setMinimumSize(new Dimension(0  ,0  ));
    ((JComponent)JATabPage2).setAutoscrolls(false);
    ((Component)JATabPage2).setLocation(new Point(0  ,0  ));
  }

  /**
   * Left-hand button at (16,376), 80x22, with a maximum size of 0x0 unlike the 9999x9999 of most
   * controls. Its caption comes from getCurrentLanguageValue with an array starting with "Delete".
   * This class attaches no listener to it, so any action must be added through getJButton1.
   */
  void set_JButton1_properties(AbaRendererInterface ari)
  {
    ((Component)JButton1).setName("JButton1"  );
    ((AbstractButton)JButton1).setText(ari.getCurrentLanguageValue(new String[] {"Delete","JButton1","JButton1","JButton1"}  ));
    ((Component)JButton1).setLocation(new Point(16 ,376));
    ((Component)JButton1).setSize(new Dimension(80 ,22 ));
    ((JComponent)JButton1).setBackground(clAbacusBackgroundColor  );
    ((JComponent)JButton1).setForeground(clBlack);
    ((JComponent)JButton1).setFont(AbaFontStandard      );
    ((JComponent)JButton1).setMaximumSize(new Dimension(0  ,0  ));
    ((JComponent)JButton1).setMinimumSize(new Dimension(0  ,0  ));
    ((JComponent)JButton1).setAutoscrolls(false);
  }

  /**
   * Placed 8 pixels right of JButton1 on the same row: 16 + 80 + 8 = 104 at y=376. No listener is
   * attached here; getJButton2 exposes it for that.
   */
  void set_JButton2_properties(AbaRendererInterface ari)
  {
    ((Component)JButton2).setName("JButton2"  );
    ((AbstractButton)JButton2).setText(ari.getCurrentLanguageValue(new String[] {"Save","JButton2","JButton2","JButton2"}  ));
    ((Component)JButton2).setLocation(new Point(104,376));
    ((Component)JButton2).setSize(new Dimension(80 ,22 ));
    ((JComponent)JButton2).setBackground(clAbacusBackgroundColor  );
    ((JComponent)JButton2).setForeground(clBlack);
    ((JComponent)JButton2).setFont(AbaFontStandard      );
    ((JComponent)JButton2).setMaximumSize(new Dimension(0  ,0  ));
    ((JComponent)JButton2).setMinimumSize(new Dimension(0  ,0  ));
    ((JComponent)JButton2).setAutoscrolls(false);
  }

  /**
   * Right-hand button at x=504, so its right edge 504 + 80 = 584 lines up with the tabbed pane's
   * right edge 16 + 568 = 584. Together with JMenuItem4 it is one of the two controls wired to the
   * exit confirmation.
   */
  void set_JButton3_properties(AbaRendererInterface ari)
  {
    ((Component)JButton3).setName("JButton3"  );
    ((AbstractButton)JButton3).setText(ari.getCurrentLanguageValue(new String[] {"Exit","JButton3","JButton3","JButton3"}  ));
    ((Component)JButton3).setLocation(new Point(504,376));
    ((Component)JButton3).setSize(new Dimension(80 ,22 ));
    ((JComponent)JButton3).setBackground(clAbacusBackgroundColor  );
    ((JComponent)JButton3).setForeground(clBlack);
    ((JComponent)JButton3).setFont(AbaFontStandard      );
    ((JComponent)JButton3).setMaximumSize(new Dimension(0  ,0  ));
    ((JComponent)JButton3).setMinimumSize(new Dimension(0  ,0  ));
    ((JComponent)JButton3).setAutoscrolls(false);
    ((AbstractButton)JButton3).addActionListener(new JButton3$$$ActionListener());
  }

  /**
   * Checkbox at (400,88) on JPanel3, right of JTextField14, which ends at 280 + 88 = 368. It takes
   * clAbacusDelphiBackgroundColor, the same background as JPanel3, rather than
   * clAbacusBackgroundColor.
   */
  void set_JCheckBox1_properties(AbaRendererInterface ari)
  {
    JCheckBox1.setName("JCheckBox1"  );
    JCheckBox1.setText(ari.getCurrentLanguageValue(new String[] {"Completed","JCheckBox1","JCheckBox1","JCheckBox1"}  ));
    JCheckBox1.setLocation(new Point(400,88 ));
    JCheckBox1.setSize(new Dimension(80 ,20 ));
    JCheckBox1.setBackground(clAbacusDelphiBackgroundColor);
    JCheckBox1.setForeground(clBlack);
    JCheckBox1.setFont(AbaFontStandard      );
    JCheckBox1.setMaximumSize(new Dimension(0  ,0  ));
    JCheckBox1.setMinimumSize(new Dimension(0  ,0  ));
    JCheckBox1.setAutoscrolls(false);
  }

  /**
   * Combo box on row y=80 of JPanel1 beside JLabel3, starting at x=88 like the other first-column
   * fields; this class adds no items to it.
   */
  void set_JComboBox1_properties(AbaRendererInterface ari)
  {
    JComboBox1.setName("JComboBox1"  );
    JComboBox1.setLocation(new Point(88 ,80 ));
    JComboBox1.setSize(new Dimension(144,22 ));
    JComboBox1.setBackground(clWhite              );
    JComboBox1.setForeground(clBlack);
    JComboBox1.setFont(AbaFontStandard      );
    JComboBox1.setMaximumSize(new Dimension(9999,9999));
    JComboBox1.setMinimumSize(new Dimension(0  ,0  ));
    JComboBox1.setAutoscrolls(false);
  }

  /**
   * Called only for the main frame. Sets the outer size 600x416, which the first constructor then
   * enlarges by the frame insets; the title comes from getCurrentLanguageValue.
   */
  void set_JFrame1_properties(AbaRendererInterface ari)
  {
    JFrame1.setName("JFrame1"  );
    JFrame1.setLocation(new Point(80 ,288));
    JFrame1.setTitle(ari.getCurrentLanguageValue(new String[] {"Dev Team Contact","New project","New project","New project"}  ));
    JFrame1.setSize(new Dimension(600,416));
    JFrame1.setBackground(clAbacusBackgroundColor  );
    JFrame1.setForeground(clBlack);
  }

  /**
   * Label for row y=16 of JPanel3. Labels in this panel are 64 wide, so the fields can start at
   * x=80 (8 + 64 + 8).
   */
  void set_JLabel10_properties(AbaRendererInterface ari)
  {
    JLabel10.setName("JLabel10"  );
    JLabel10.setText(ari.getCurrentLanguageValue(new String[] {"Name","JLabel10","JLabel10","JLabel10"}  ));
    JLabel10.setLocation(new Point(8  ,16 ));
    JLabel10.setSize(new Dimension(64 ,22 ));
    JLabel10.setBorder(chartPanelExtenderBorder);
    JLabel10.setFont(AbaFontStandard      );
    JLabel10.setHorizontalAlignment(Left                  );
    JLabel10.setVerticalAlignment(VCenter               );
    JLabel10.setFocusable(false);
    JLabel10.setBackground(clAbacusBackgroundColor  );
    JLabel10.setForeground(clBlack);
    JLabel10.setMaximumSize(new Dimension(9999,9999));
    JLabel10.setMinimumSize(new Dimension(0  ,0  ));
    JLabel10.setAutoscrolls(false);
  }

  /**
   * Row y=88 of JPanel3, in front of JTextField13.
   */
  void set_JLabel11_properties(AbaRendererInterface ari)
  {
    JLabel11.setName("JLabel11"  );
    JLabel11.setText(ari.getCurrentLanguageValue(new String[] {"Date Started","JLabel11","JLabel11","JLabel11"}  ));
    JLabel11.setLocation(new Point(8  ,88 ));
    JLabel11.setSize(new Dimension(64 ,22 ));
    JLabel11.setBorder(chartPanelExtenderBorder);
    JLabel11.setFont(AbaFontStandard      );
    JLabel11.setHorizontalAlignment(Left                  );
    JLabel11.setVerticalAlignment(VCenter               );
    JLabel11.setFocusable(false);
    JLabel11.setBackground(clAbacusBackgroundColor  );
    JLabel11.setForeground(clBlack);
    JLabel11.setMaximumSize(new Dimension(9999,9999));
    JLabel11.setMinimumSize(new Dimension(0  ,0  ));
    JLabel11.setAutoscrolls(false);
  }

  /**
   * Second label on row y=88, spanning 200 to 272, directly before JTextField14 at x=280; it is 72
   * wide, unlike the 64 of the other JPanel3 labels.
   */
  void set_JLabel12_properties(AbaRendererInterface ari)
  {
    JLabel12.setName("JLabel12"  );
    JLabel12.setText(ari.getCurrentLanguageValue(new String[] {"Deadline","JLabel12","JLabel12","JLabel12"}  ));
    JLabel12.setLocation(new Point(200,88 ));
    JLabel12.setSize(new Dimension(72 ,22 ));
    JLabel12.setBorder(chartPanelExtenderBorder);
    JLabel12.setFont(AbaFontStandard      );
    JLabel12.setHorizontalAlignment(Left                  );
    JLabel12.setVerticalAlignment(VCenter               );
    JLabel12.setFocusable(false);
    JLabel12.setBackground(clAbacusBackgroundColor  );
    JLabel12.setForeground(clBlack);
    JLabel12.setMaximumSize(new Dimension(9999,9999));
    JLabel12.setMinimumSize(new Dimension(0  ,0  ));
    JLabel12.setAutoscrolls(false);
  }

  /**
   * Heading of JPanel4 at (8,8); its bottom at 30 leaves the scroll pane starting at y=32. Unlike
   * the JPanel1 and JPanel3 labels it gets no border.
   */
  void set_JLabel13_properties(AbaRendererInterface ari)
  {
    JLabel13.setName("JLabel13"  );
    JLabel13.setText(ari.getCurrentLanguageValue(new String[] {"Description","JLabel13","JLabel13","JLabel13"}  ));
    JLabel13.setLocation(new Point(8  ,8  ));
    JLabel13.setSize(new Dimension(100,22 ));
    JLabel13.setFont(AbaFontStandard      );
    JLabel13.setHorizontalAlignment(Left                  );
    JLabel13.setVerticalAlignment(VCenter               );
    JLabel13.setFocusable(false);
    JLabel13.setBackground(clAbacusBackgroundColor  );
    JLabel13.setForeground(clBlack);
    JLabel13.setMaximumSize(new Dimension(9999,9999));
    JLabel13.setMinimumSize(new Dimension(0  ,0  ));
    JLabel13.setAutoscrolls(false);
  }

  /**
   * First row of JPanel1 at y=16; labels here are 72 wide, so fields start at x=88 (8 + 72 + 8).
   * setHorizontalAlignment throws IllegalArgumentException if Left is not a valid SwingConstants
   * alignment, and setFocusable(false) keeps the label out of keyboard traversal.
   */
  void set_JLabel1_properties(AbaRendererInterface ari)
  {
    JLabel1.setName("JLabel1"  );
    JLabel1.setText(ari.getCurrentLanguageValue(new String[] {"Team","JLabel1","JLabel1","JLabel1"}  ));
    JLabel1.setLocation(new Point(8  ,16 ));
    JLabel1.setSize(new Dimension(72 ,22 ));
    JLabel1.setBorder(chartPanelExtenderBorder);
    JLabel1.setFont(AbaFontStandard      );
    JLabel1.setHorizontalAlignment(Left                  );
    JLabel1.setVerticalAlignment(VCenter               );
    JLabel1.setFocusable(false);
    JLabel1.setBackground(clAbacusBackgroundColor  );
    JLabel1.setForeground(clBlack);
    JLabel1.setMaximumSize(new Dimension(9999,9999));
    JLabel1.setMinimumSize(new Dimension(0  ,0  ));
    JLabel1.setAutoscrolls(false);
  }

  /**
   * Row y=48 of JPanel1, in front of the three fields JTextField2, JTextField3 and JTextField4
   * that share the row.
   */
  void set_JLabel2_properties(AbaRendererInterface ari)
  {
    JLabel2.setName("JLabel2"  );
    JLabel2.setText(ari.getCurrentLanguageValue(new String[] {"Name","JLabel2","JLabel2","JLabel2"}  ));
    JLabel2.setLocation(new Point(8  ,48 ));
    JLabel2.setSize(new Dimension(72 ,22 ));
    JLabel2.setBorder(chartPanelExtenderBorder);
    JLabel2.setFont(AbaFontStandard      );
    JLabel2.setHorizontalAlignment(Left                  );
    JLabel2.setVerticalAlignment(VCenter               );
    JLabel2.setFocusable(false);
    JLabel2.setBackground(clAbacusBackgroundColor  );
    JLabel2.setForeground(clBlack);
    JLabel2.setMaximumSize(new Dimension(9999,9999));
    JLabel2.setMinimumSize(new Dimension(0  ,0  ));
    JLabel2.setAutoscrolls(false);
  }

  /**
   * Row y=80 of JPanel1, in front of JComboBox1.
   */
  void set_JLabel3_properties(AbaRendererInterface ari)
  {
    JLabel3.setName("JLabel3"  );
    JLabel3.setText(ari.getCurrentLanguageValue(new String[] {"Position","JLabel3","JLabel3","JLabel3"}  ));
    JLabel3.setLocation(new Point(8  ,80 ));
    JLabel3.setSize(new Dimension(72 ,22 ));
    JLabel3.setBorder(chartPanelExtenderBorder);
    JLabel3.setFont(AbaFontStandard      );
    JLabel3.setHorizontalAlignment(Left                  );
    JLabel3.setVerticalAlignment(VCenter               );
    JLabel3.setFocusable(false);
    JLabel3.setBackground(clAbacusBackgroundColor  );
    JLabel3.setForeground(clBlack);
    JLabel3.setMaximumSize(new Dimension(9999,9999));
    JLabel3.setMinimumSize(new Dimension(0  ,0  ));
    JLabel3.setAutoscrolls(false);
  }

  /**
   * Heading of JPanel2 at (8,8), using AbaFontTitleBig instead of the standard font; labels in
   * JPanel2 get no border.
   */
  void set_JLabel4_properties(AbaRendererInterface ari)
  {
    JLabel4.setName("JLabel4"  );
    JLabel4.setText(ari.getCurrentLanguageValue(new String[] {"Contact Info","JLabel4","JLabel4","JLabel4"}  ));
    JLabel4.setLocation(new Point(8  ,8  ));
    JLabel4.setFont(AbaFontTitleBig       );
    JLabel4.setSize(new Dimension(100,22 ));
    JLabel4.setHorizontalAlignment(Left                  );
    JLabel4.setVerticalAlignment(VCenter               );
    JLabel4.setFocusable(false);
    JLabel4.setBackground(clAbacusBackgroundColor  );
    JLabel4.setForeground(clBlack);
    JLabel4.setMaximumSize(new Dimension(9999,9999));
    JLabel4.setMinimumSize(new Dimension(0  ,0  ));
    JLabel4.setAutoscrolls(false);
  }

  /**
   * Row y=48 of JPanel2, in front of JTextField5.
   */
  void set_JLabel5_properties(AbaRendererInterface ari)
  {
    JLabel5.setName("JLabel5"  );
    JLabel5.setText(ari.getCurrentLanguageValue(new String[] {"Extension","JLabel5","JLabel5","JLabel5"}  ));
    JLabel5.setLocation(new Point(8  ,48 ));
    JLabel5.setSize(new Dimension(72 ,22 ));
    JLabel5.setFont(AbaFontStandard      );
    JLabel5.setHorizontalAlignment(Left                  );
    JLabel5.setVerticalAlignment(VCenter               );
    JLabel5.setFocusable(false);
    JLabel5.setBackground(clAbacusBackgroundColor  );
    JLabel5.setForeground(clBlack);
    JLabel5.setMaximumSize(new Dimension(9999,9999));
    JLabel5.setMinimumSize(new Dimension(0  ,0  ));
    JLabel5.setAutoscrolls(false);
  }

  /**
   * Row y=80 of JPanel2, first of two label and field pairs on that row.
   */
  void set_JLabel6_properties(AbaRendererInterface ari)
  {
    JLabel6.setName("JLabel6"  );
    JLabel6.setText(ari.getCurrentLanguageValue(new String[] {"Home","JLabel6","JLabel6","JLabel6"}  ));
    JLabel6.setLocation(new Point(8  ,80 ));
    JLabel6.setSize(new Dimension(72 ,22 ));
    JLabel6.setFont(AbaFontStandard      );
    JLabel6.setHorizontalAlignment(Left                  );
    JLabel6.setVerticalAlignment(VCenter               );
    JLabel6.setFocusable(false);
    JLabel6.setBackground(clAbacusBackgroundColor  );
    JLabel6.setForeground(clBlack);
    JLabel6.setMaximumSize(new Dimension(9999,9999));
    JLabel6.setMinimumSize(new Dimension(0  ,0  ));
    JLabel6.setAutoscrolls(false);
  }

  /**
   * Second pair on row y=80: x=216 is 8 pixels after JTextField6 ends at 88 + 120 = 208, and
   * JTextField7 starts at 216 + 48 + 8 = 272.
   */
  void set_JLabel7_properties(AbaRendererInterface ari)
  {
    JLabel7.setName("JLabel7"  );
    JLabel7.setText(ari.getCurrentLanguageValue(new String[] {"Mobile","JLabel7","JLabel7","JLabel7"}  ));
    JLabel7.setLocation(new Point(216,80 ));
    JLabel7.setSize(new Dimension(48 ,22 ));
    JLabel7.setFont(AbaFontStandard      );
    JLabel7.setHorizontalAlignment(Left                  );
    JLabel7.setVerticalAlignment(VCenter               );
    JLabel7.setFocusable(false);
    JLabel7.setBackground(clAbacusBackgroundColor  );
    JLabel7.setForeground(clBlack);
    JLabel7.setMaximumSize(new Dimension(9999,9999));
    JLabel7.setMinimumSize(new Dimension(0  ,0  ));
    JLabel7.setAutoscrolls(false);
  }

  /**
   * Last row of JPanel2 at y=112; its bottom edge at 134 fits inside the 168-high panel.
   */
  void set_JLabel8_properties(AbaRendererInterface ari)
  {
    JLabel8.setName("JLabel8"  );
    JLabel8.setText(ari.getCurrentLanguageValue(new String[] {"Email","JLabel8","JLabel8","JLabel8"}  ));
    JLabel8.setLocation(new Point(8  ,112));
    JLabel8.setSize(new Dimension(72 ,22 ));
    JLabel8.setFont(AbaFontStandard      );
    JLabel8.setHorizontalAlignment(Left                  );
    JLabel8.setVerticalAlignment(VCenter               );
    JLabel8.setFocusable(false);
    JLabel8.setBackground(clAbacusBackgroundColor  );
    JLabel8.setForeground(clBlack);
    JLabel8.setMaximumSize(new Dimension(9999,9999));
    JLabel8.setMinimumSize(new Dimension(0  ,0  ));
    JLabel8.setAutoscrolls(false);
  }

  /**
   * Row y=56 of JPanel3, in front of JTextField10, JTextField11 and JTextField12.
   */
  void set_JLabel9_properties(AbaRendererInterface ari)
  {
    JLabel9.setName("JLabel9"  );
    JLabel9.setText(ari.getCurrentLanguageValue(new String[] {"Manager","JLabel9","JLabel9","JLabel9"}  ));
    JLabel9.setLocation(new Point(8  ,56 ));
    JLabel9.setSize(new Dimension(64 ,22 ));
    JLabel9.setBorder(chartPanelExtenderBorder);
    JLabel9.setFont(AbaFontStandard      );
    JLabel9.setHorizontalAlignment(Left                  );
    JLabel9.setVerticalAlignment(VCenter               );
    JLabel9.setFocusable(false);
    JLabel9.setBackground(clAbacusBackgroundColor  );
    JLabel9.setForeground(clBlack);
    JLabel9.setMaximumSize(new Dimension(9999,9999));
    JLabel9.setMinimumSize(new Dimension(0  ,0  ));
    JLabel9.setAutoscrolls(false);
  }

  /**
   * Menu texts come from getCurrentLanguageValue. JMenu1 holds JMenuItem1, JMenuItem2, JSeparator1
   * and JMenuItem4 in that order, as added at the end of init.
   */
  void set_JMenu1_properties(AbaRendererInterface ari)
  {
    JMenu1.setName("JMenu1"  );
    JMenu1.setText(ari.getCurrentLanguageValue(new String[] {"Options","JMenu1","JMenu1","JMenu1"}  ));
    JMenu1.setSize(new Dimension(45 ,22 ));
    JMenu1.setFont(AbaFontStandard      );
  }

  /**
   * Second menu, holding only JMenuItem3.
   */
  void set_JMenu2_properties(AbaRendererInterface ari)
  {
    JMenu2.setName("JMenu2"  );
    JMenu2.setText(ari.getCurrentLanguageValue(new String[] {"Help","JMenu2","JMenu2","JMenu2"}  ));
    JMenu2.setSize(new Dimension(45 ,22 ));
    JMenu2.setFont(AbaFontStandard      );
  }

  /**
   * Bounds (8,0) and 584x26 only apply while the bar sits in contentPane; for a main frame init
   * moves it into the root pane, whose own layout places it.
   */
  void set_JMenuBar1_properties(AbaRendererInterface ari)
  {
    JMenuBar1.setName("JMenuBar1"  );
    JMenuBar1.setLocation(new Point(8  ,0  ));
    JMenuBar1.setSize(new Dimension(584,26 ));
    JMenuBar1.setFont(AbaFontStandard      );
    JMenuBar1.setBorder(EmptyBorder              );
  }

  /**
   * Menu item texts come from getCurrentLanguageValue; JMenuItem1 gets no listener in this class.
   */
  void set_JMenuItem1_properties(AbaRendererInterface ari)
  {
    ((Component)JMenuItem1).setName("JMenuItem1"  );
    ((AbstractButton)JMenuItem1).setText(ari.getCurrentLanguageValue(new String[] {"Save","JMenuItem1","JMenuItem1","JMenuItem1"}  ));
    ((Component)JMenuItem1).setSize(new Dimension(40 ,22 ));
    ((JComponent)JMenuItem1).setFont(AbaFontStandard      );
  }

  /**
   * No listener is attached here; getJMenuItem2 exposes the item for that.
   */
  void set_JMenuItem2_properties(AbaRendererInterface ari)
  {
    ((Component)JMenuItem2).setName("JMenuItem2"  );
    ((AbstractButton)JMenuItem2).setText(ari.getCurrentLanguageValue(new String[] {"Delete","JMenuItem2","JMenuItem2","JMenuItem2"}  ));
    ((Component)JMenuItem2).setSize(new Dimension(40 ,22 ));
    ((JComponent)JMenuItem2).setFont(AbaFontStandard      );
  }

  /**
   * Sole item of JMenu2; no listener is attached here.
   */
  void set_JMenuItem3_properties(AbaRendererInterface ari)
  {
    ((Component)JMenuItem3).setName("JMenuItem3"  );
    ((AbstractButton)JMenuItem3).setText(ari.getCurrentLanguageValue(new String[] {"About","JMenuItem3","JMenuItem3","JMenuItem3"}  ));
    ((Component)JMenuItem3).setSize(new Dimension(40 ,22 ));
    ((JComponent)JMenuItem3).setFont(AbaFontStandard      );
  }

  /**
   * Menu counterpart of JButton3: it gets the same exit confirmation through its own listener
   * class.
   */
  void set_JMenuItem4_properties(AbaRendererInterface ari)
  {
    ((Component)JMenuItem4).setName("JMenuItem4"  );
    ((AbstractButton)JMenuItem4).setText(ari.getCurrentLanguageValue(new String[] {"Exit","JMenuItem4","JMenuItem4","JMenuItem4"}  ));
    ((Component)JMenuItem4).setSize(new Dimension(40 ,22 ));
    ((JComponent)JMenuItem4).setFont(AbaFontStandard      );
    ((AbstractButton)JMenuItem4).addActionListener(new JMenuItem4$$$ActionListener());
  }

  /**
   * Upper panel of tab page 1 at (8,16), 544x112. setFocusCycleRoot(true) makes keyboard focus
   * traversal wrap among the panel's children instead of moving on to the next panel.
   */
  void set_JPanel1_properties(AbaRendererInterface ari)
  {
    JPanel1.setName("JPanel1"  );
    JPanel1.setLocation(new Point(8  ,16 ));
    JPanel1.setSize(new Dimension(544,112));
    JPanel1.setBackground(clAbacusDelphiBackgroundColor);
    JPanel1.setBorder(chartPanelExtenderBorder);
    JPanel1.setFocusCycleRoot(true                   );
    JPanel1.setForeground(clBlack);
    JPanel1.setMaximumSize(new Dimension(9999,9999));
    JPanel1.setMinimumSize(new Dimension(0  ,0  ));
    JPanel1.setAutoscrolls(false);
  }

  /**
   * Lower panel of tab page 1 at (8,136), 8 pixels below JPanel1's bottom at 16 + 112 = 128; its
   * bottom at 136 + 168 = 304 stays inside the 344-high page.
   */
  void set_JPanel2_properties(AbaRendererInterface ari)
  {
    JPanel2.setName("JPanel2"  );
    JPanel2.setLocation(new Point(8  ,136));
    JPanel2.setSize(new Dimension(544,168));
    JPanel2.setBackground(clAbacusDelphiBackgroundColor);
    JPanel2.setBorder(chartPanelExtenderBorder);
    JPanel2.setFocusCycleRoot(true                   );
    JPanel2.setForeground(clBlack);
    JPanel2.setMaximumSize(new Dimension(9999,9999));
    JPanel2.setMinimumSize(new Dimension(0  ,0  ));
    JPanel2.setAutoscrolls(false);
  }

  /**
   * Upper panel of tab page 2, 536 wide where the panels on tab page 1 are 544.
   */
  void set_JPanel3_properties(AbaRendererInterface ari)
  {
    JPanel3.setName("JPanel3"  );
    JPanel3.setLocation(new Point(8  ,16 ));
    JPanel3.setSize(new Dimension(536,120));
    JPanel3.setBackground(clAbacusDelphiBackgroundColor);
    JPanel3.setBorder(chartPanelExtenderBorder);
    JPanel3.setFocusCycleRoot(true                   );
    JPanel3.setForeground(clBlack);
    JPanel3.setMaximumSize(new Dimension(9999,9999));
    JPanel3.setMinimumSize(new Dimension(0  ,0  ));
    JPanel3.setAutoscrolls(false);
  }

  /**
   * Lower panel of tab page 2 at (8,144), 8 pixels below JPanel3's bottom at 16 + 120 = 136;
   * unlike the other three panels it gets no border.
   */
  void set_JPanel4_properties(AbaRendererInterface ari)
  {
    JPanel4.setName("JPanel4"  );
    JPanel4.setLocation(new Point(8  ,144));
    JPanel4.setSize(new Dimension(536,160));
    JPanel4.setBackground(clAbacusDelphiBackgroundColor);
    JPanel4.setFocusCycleRoot(true                   );
    JPanel4.setForeground(clBlack);
    JPanel4.setMaximumSize(new Dimension(9999,9999));
    JPanel4.setMinimumSize(new Dimension(0  ,0  ));
    JPanel4.setAutoscrolls(false);
  }

  /**
   * Only name and size are set; a separator gets no text, font or listener.
   */
  void set_JSeparator1_properties(AbaRendererInterface ari)
  {
    JSeparator1.setName("JSeparator1"  );
    JSeparator1.setSize(new Dimension(40 ,22 ));
  }

  /**
   * Tabbed pane at (16,24), 568x344, ending at y=368, which is 8 pixels above the button row at
   * y=376.
   */
  void set_JTabbedPane1_properties(AbaRendererInterface ari)
  {
    JTabbedPane1.setName("JTabbedPane1"  );
    JTabbedPane1.setLocation(new Point(16 ,24 ));
    JTabbedPane1.setSize(new Dimension(568,344));
    JTabbedPane1.setFont(AbaFontStandard      );
    JTabbedPane1.setBackground(clAbacusBackgroundColor  );
    JTabbedPane1.setForeground(clBlack);
    JTabbedPane1.setMaximumSize(new Dimension(9999,9999));
    JTabbedPane1.setMinimumSize(new Dimension(0  ,0  ));
    JTabbedPane1.setAutoscrolls(false);
  }

  /**
   * Bounds go on both the text area and its scroll pane because only the scroll pane is in
   * JPanel4; the viewport then manages the text area's own bounds. At (8,32) with height 120 it
   * ends at 152, inside the 160-high panel.
   */
  void set_JTextArea1_properties(AbaRendererInterface ari)
  {
    JTextArea1.setName("JTextArea1"  );
    JTextArea1.setLocation(new Point(8  ,32 ));
    scr_JTextArea1.setLocation(new Point(8  ,32 ));
    JTextArea1.setSize(new Dimension(512,120));
    scr_JTextArea1.setSize(new Dimension(512,120));
    JTextArea1.setFont(AbaFontStandard      );
    JTextArea1.setAutoscrolls(true                   );
    JTextArea1.setBorder(EmptyBorder              );
    JTextArea1.setDragEnabled(false                  );
    // Line wrap together with word style breaks long text at word boundaries, so text wraps to the
    // visible width instead of scrolling sideways.
    JTextArea1.setLineWrap(true                   );
    JTextArea1.setWrapStyleWord(true                   );
    JTextArea1.setCaretColor(clBlack);
    // Selected text shows white on blue, while normal text is black on white.
    JTextArea1.setSelectionColor(clBlue);
    JTextArea1.setSelectedTextColor(clWhite);
    JTextArea1.setBackground(clWhite              );
    JTextArea1.setForeground(clBlack);
    JTextArea1.setMaximumSize(new Dimension(9999,9999));
    JTextArea1.setMinimumSize(new Dimension(0  ,0  ));
  }

  /**
   * Second column of row y=56 in JPanel3, from 80 to 168; JTextField11 follows at 176.
   */
  void set_JTextField10_properties(AbaRendererInterface ari)
  {
    JTextField10.setName("JTextField10"  );
    JTextField10.setLocation(new Point(80 ,56 ));
    JTextField10.setSize(new Dimension(88 ,22 ));
    JTextField10.setFont(AbaFontStandard      );
    JTextField10.setDragEnabled(false                  );
    JTextField10.setEditable(true                   );
    JTextField10.setHorizontalAlignment(Left                  );
    JTextField10.setBackground(clWhite              );
    JTextField10.setForeground(clBlack);
    JTextField10.setMaximumSize(new Dimension(9999,9999));
    JTextField10.setMinimumSize(new Dimension(0  ,0  ));
    JTextField10.setAutoscrolls(false);
  }

  /**
   * Narrow 24-pixel field between JTextField10 and JTextField12 on row y=56, from 176 to 200.
   */
  void set_JTextField11_properties(AbaRendererInterface ari)
  {
    JTextField11.setName("JTextField11"  );
    JTextField11.setLocation(new Point(176,56 ));
    JTextField11.setSize(new Dimension(24 ,22 ));
    JTextField11.setFont(AbaFontStandard      );
    JTextField11.setDragEnabled(false                  );
    JTextField11.setEditable(true                   );
    JTextField11.setHorizontalAlignment(Left                  );
    JTextField11.setBackground(clWhite              );
    JTextField11.setForeground(clBlack);
    JTextField11.setMaximumSize(new Dimension(9999,9999));
    JTextField11.setMinimumSize(new Dimension(0  ,0  ));
    JTextField11.setAutoscrolls(false);
  }

  /**
   * Last field on row y=56, from 208 to 408.
   */
  void set_JTextField12_properties(AbaRendererInterface ari)
  {
    JTextField12.setName("JTextField12"  );
    JTextField12.setLocation(new Point(208,56 ));
    JTextField12.setFont(AbaFontStandard      );
    JTextField12.setSize(new Dimension(200,22 ));
    JTextField12.setDragEnabled(false                  );
    JTextField12.setEditable(true                   );
    JTextField12.setHorizontalAlignment(Left                  );
    JTextField12.setBackground(clWhite              );
    JTextField12.setForeground(clBlack);
    JTextField12.setMaximumSize(new Dimension(9999,9999));
    JTextField12.setMinimumSize(new Dimension(0  ,0  ));
    JTextField12.setAutoscrolls(false);
  }

  /**
   * Row y=88 of JPanel3 after JLabel11, from 80 to 168.
   */
  void set_JTextField13_properties(AbaRendererInterface ari)
  {
    JTextField13.setName("JTextField13"  );
    JTextField13.setLocation(new Point(80 ,88 ));
    JTextField13.setSize(new Dimension(88 ,22 ));
    JTextField13.setFont(AbaFontStandard      );
    JTextField13.setDragEnabled(false                  );
    JTextField13.setEditable(true                   );
    JTextField13.setHorizontalAlignment(Left                  );
    JTextField13.setBackground(clWhite              );
    JTextField13.setForeground(clBlack);
    JTextField13.setMaximumSize(new Dimension(9999,9999));
    JTextField13.setMinimumSize(new Dimension(0  ,0  ));
    JTextField13.setAutoscrolls(false);
  }

  /**
   * Row y=88 after JLabel12, from 280 to 368, leaving 32 pixels before JCheckBox1 at 400.
   */
  void set_JTextField14_properties(AbaRendererInterface ari)
  {
    JTextField14.setName("JTextField14"  );
    JTextField14.setLocation(new Point(280,88 ));
    JTextField14.setSize(new Dimension(88 ,22 ));
    JTextField14.setFont(AbaFontStandard      );
    JTextField14.setDragEnabled(false                  );
    JTextField14.setEditable(true                   );
    JTextField14.setHorizontalAlignment(Left                  );
    JTextField14.setBackground(clWhite              );
    JTextField14.setForeground(clBlack);
    JTextField14.setMaximumSize(new Dimension(9999,9999));
    JTextField14.setMinimumSize(new Dimension(0  ,0  ));
    JTextField14.setAutoscrolls(false);
  }

  /**
   * First field of JPanel1, 64 wide on row y=16. Each text field setter makes the field editable,
   * turns drag support off, aligns text with Left and gives it a white background.
   */
  void set_JTextField1_properties(AbaRendererInterface ari)
  {
    JTextField1.setName("JTextField1"  );
    JTextField1.setLocation(new Point(88 ,16 ));
    JTextField1.setSize(new Dimension(64 ,22 ));
    JTextField1.setFont(AbaFontStandard      );
    JTextField1.setDragEnabled(false                  );
    JTextField1.setEditable(true                   );
    JTextField1.setHorizontalAlignment(Left                  );
    JTextField1.setBackground(clWhite              );
    JTextField1.setForeground(clBlack);
    JTextField1.setMaximumSize(new Dimension(9999,9999));
    JTextField1.setMinimumSize(new Dimension(0  ,0  ));
    JTextField1.setAutoscrolls(false);
  }

  /**
   * Row y=48 of JPanel1, first of three fields, from 88 to 232.
   */
  void set_JTextField2_properties(AbaRendererInterface ari)
  {
    JTextField2.setName("JTextField2"  );
    JTextField2.setLocation(new Point(88 ,48 ));
    JTextField2.setSize(new Dimension(144,22 ));
    JTextField2.setFont(AbaFontStandard      );
    JTextField2.setDragEnabled(false                  );
    JTextField2.setEditable(true                   );
    JTextField2.setHorizontalAlignment(Left                  );
    JTextField2.setBackground(clWhite              );
    JTextField2.setForeground(clBlack);
    JTextField2.setMaximumSize(new Dimension(9999,9999));
    JTextField2.setMinimumSize(new Dimension(0  ,0  ));
    JTextField2.setAutoscrolls(false);
  }

  /**
   * 32-pixel field on row y=48, from 240 to 272.
   */
  void set_JTextField3_properties(AbaRendererInterface ari)
  {
    JTextField3.setName("JTextField3"  );
    JTextField3.setLocation(new Point(240,48 ));
    JTextField3.setSize(new Dimension(32 ,22 ));
    JTextField3.setFont(AbaFontStandard      );
    JTextField3.setDragEnabled(false                  );
    JTextField3.setEditable(true                   );
    JTextField3.setHorizontalAlignment(Left                  );
    JTextField3.setBackground(clWhite              );
    JTextField3.setForeground(clBlack);
    JTextField3.setMaximumSize(new Dimension(9999,9999));
    JTextField3.setMinimumSize(new Dimension(0  ,0  ));
    JTextField3.setAutoscrolls(false);
  }

  /**
   * Widest field of row y=48, from 280 to 496, within the 544-wide panel.
   */
  void set_JTextField4_properties(AbaRendererInterface ari)
  {
    JTextField4.setName("JTextField4"  );
    JTextField4.setLocation(new Point(280,48 ));
    JTextField4.setSize(new Dimension(216,22 ));
    JTextField4.setFont(AbaFontStandard      );
    JTextField4.setDragEnabled(false                  );
    JTextField4.setEditable(true                   );
    JTextField4.setHorizontalAlignment(Left                  );
    JTextField4.setBackground(clWhite              );
    JTextField4.setForeground(clBlack);
    JTextField4.setMaximumSize(new Dimension(9999,9999));
    JTextField4.setMinimumSize(new Dimension(0  ,0  ));
    JTextField4.setAutoscrolls(false);
  }

  /**
   * Row y=48 of JPanel2 after JLabel5, from 88 to 288.
   */
  void set_JTextField5_properties(AbaRendererInterface ari)
  {
    JTextField5.setName("JTextField5"  );
    JTextField5.setLocation(new Point(88 ,48 ));
    JTextField5.setFont(AbaFontStandard      );
    JTextField5.setSize(new Dimension(200,22 ));
    JTextField5.setDragEnabled(false                  );
    JTextField5.setEditable(true                   );
    JTextField5.setHorizontalAlignment(Left                  );
    JTextField5.setBackground(clWhite              );
    JTextField5.setForeground(clBlack);
    JTextField5.setMaximumSize(new Dimension(9999,9999));
    JTextField5.setMinimumSize(new Dimension(0  ,0  ));
    JTextField5.setAutoscrolls(false);
  }

  /**
   * Row y=80 of JPanel2, from 88 to 208, followed by JLabel7.
   */
  void set_JTextField6_properties(AbaRendererInterface ari)
  {
    JTextField6.setName("JTextField6"  );
    JTextField6.setLocation(new Point(88 ,80 ));
    JTextField6.setSize(new Dimension(120,22 ));
    JTextField6.setFont(AbaFontStandard      );
    JTextField6.setDragEnabled(false                  );
    JTextField6.setEditable(true                   );
    JTextField6.setHorizontalAlignment(Left                  );
    JTextField6.setBackground(clWhite              );
    JTextField6.setForeground(clBlack);
    JTextField6.setMaximumSize(new Dimension(9999,9999));
    JTextField6.setMinimumSize(new Dimension(0  ,0  ));
    JTextField6.setAutoscrolls(false);
  }

  /**
   * Right-hand field on row y=80 of JPanel2, from 272 to 408.
   */
  void set_JTextField7_properties(AbaRendererInterface ari)
  {
    JTextField7.setName("JTextField7"  );
    JTextField7.setLocation(new Point(272,80 ));
    JTextField7.setSize(new Dimension(136,22 ));
    JTextField7.setFont(AbaFontStandard      );
    JTextField7.setDragEnabled(false                  );
    JTextField7.setEditable(true                   );
    JTextField7.setHorizontalAlignment(Left                  );
    JTextField7.setBackground(clWhite              );
    JTextField7.setForeground(clBlack);
    JTextField7.setMaximumSize(new Dimension(9999,9999));
    JTextField7.setMinimumSize(new Dimension(0  ,0  ));
    JTextField7.setAutoscrolls(false);
  }

  /**
   * Last field of JPanel2, on row y=112, from 88 to 312.
   */
  void set_JTextField8_properties(AbaRendererInterface ari)
  {
    JTextField8.setName("JTextField8"  );
    JTextField8.setLocation(new Point(88 ,112));
    JTextField8.setSize(new Dimension(224,22 ));
    JTextField8.setFont(AbaFontStandard      );
    JTextField8.setDragEnabled(false                  );
    JTextField8.setEditable(true                   );
    JTextField8.setHorizontalAlignment(Left                  );
    JTextField8.setBackground(clWhite              );
    JTextField8.setForeground(clBlack);
    JTextField8.setMaximumSize(new Dimension(9999,9999));
    JTextField8.setMinimumSize(new Dimension(0  ,0  ));
    JTextField8.setAutoscrolls(false);
  }

  /**
   * First field of JPanel3 on row y=16, from 80 to 280.
   */
  void set_JTextField9_properties(AbaRendererInterface ari)
  {
    JTextField9.setName("JTextField9"  );
    JTextField9.setLocation(new Point(80 ,16 ));
    JTextField9.setFont(AbaFontStandard      );
    JTextField9.setSize(new Dimension(200,22 ));
    JTextField9.setDragEnabled(false                  );
    JTextField9.setEditable(true                   );
    JTextField9.setHorizontalAlignment(Left                  );
    JTextField9.setBackground(clWhite              );
    JTextField9.setForeground(clBlack);
    JTextField9.setMaximumSize(new Dimension(9999,9999));
    JTextField9.setMinimumSize(new Dimension(0  ,0  ));
    JTextField9.setAutoscrolls(false);
  }

  /**
   * Listener for JButton3, registered in set_JButton3_properties; as an inner class it reads
   * JFrame1 from the enclosing instance for the dialog owner.
   */
  class JButton3$$$ActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Shows a Yes/No dialog; only Yes ends the program, while No or closing the dialog returns
      // without effect. System.exit stops the whole JVM, not just this form, including when the
      // form sits in a caller's component. With JFrame1 null the dialog has no owner frame.
      if ( JOptionPane.showConfirmDialog(JFrame1,"Are you sure you wish to exit","Development Team Contact",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION )
        System.exit(0);
    }
  }



  /**
   * Listener for JMenuItem4 with the same behaviour as the JButton3 listener, so the menu item and
   * the button give the same exit confirmation.
   */
  class JMenuItem4$$$ActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // The dialog texts are repeated in both listeners, so a change to one must be made in the
      // other as well.
      if ( JOptionPane.showConfirmDialog(JFrame1,"Are you sure you wish to exit","Development Team Contact",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION )
        System.exit(0);
    }
  }

}
