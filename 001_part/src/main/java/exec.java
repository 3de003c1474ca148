import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;

import java.io.File;

public class exec {
	public static AbaRenderer m_AbaRenderer = null;
	
	public static void main(String[] args) {
		String testStr = args[0];
		
		try {
			if (testStr.endsWith(".jar") && testStr.startsWith("http:") == false) {
				//resolve an existing local jar to its absolute path
				File f = new File(testStr);
				if (f.exists()) {
					testStr = f.getAbsolutePath();
				}
			}
			
			System.out.println("Loading.."+testStr);
			m_AbaRenderer = new AbaRenderer(testStr,true,null);

			//Load the forms from the jar
			m_AbaRenderer.load();

			//Render the loaded interface
			m_AbaRenderer.renderInterface();
			
		} catch (Exception e) { 
				e.printStackTrace();
		}
	}
}
