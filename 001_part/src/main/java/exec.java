import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;

import java.io.File;

public class exec {
	public static AbaRenderer m_AbaRenderer = null;
	
	public static void main(String[] args) {
		String sProject = args[0];
		
		try {
			if (sProject.endsWith(".jar") && sProject.startsWith("http:") == false) {
				//resolve an existing local jar to its absolute path
				File f = new File(sProject);
				if (f.exists()) {
					sProject = f.getAbsolutePath();
				}
			}
			
			System.out.println("Loading.."+sProject);
			m_AbaRenderer = new AbaRenderer(sProject,true,null);

			//Load the project: a jar, a .proz or a project document
			m_AbaRenderer.load();

			//Render the loaded interface
			m_AbaRenderer.renderInterface();
			
		} catch (Exception e) { 
				e.printStackTrace();
		}
	}
}
