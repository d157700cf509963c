/*
 * Builds a borderless, fixed-size dialog over a parent frame that shows title and content text
 * above a background image, and makes itself visible as soon as it is constructed. The image and
 * the text sit on separate layers of a JLayeredPane.
 */
package com.tf.arm.ui;

import com.gardania.util.Util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class TFDailog extends JDialog {

	String title;
	String content;
	
	public TFDailog(Frame frame, String title, String content,
			int width, int height){
		super(frame);
		this.title=title;
		this.content=content;
		this.setSize(width, height);
		
		JPanel title_panel=new JPanel();
		JPanel content_panel=new JPanel();
		
		Container self = this.getContentPane();
				
		JPanel panel_bg = new JPanel();
		JPanel panel_content = new JPanel();
				
		// JLayeredPane has no layout manager, so each panel is given explicit bounds covering the
		// full width and height from (0,0).
		JLayeredPane lp=new JLayeredPane();
		Dimension dimension = new Dimension(width, height);
		lp.setSize(dimension);	
		
		panel_content.setLayout(new BorderLayout());
		
		ImageIcon bgIcon=Util.getImageIcon(Util.noKeyBg);
		JLabel bgImage=new JLabel(bgIcon);
		Point point = new Point(0, 0);
		Rectangle rectangle = new Rectangle(point,dimension);			
		panel_bg.setBounds(rectangle);
		panel_bg.setLayout(new BorderLayout());		
		panel_bg.add(bgImage,BorderLayout.CENTER);
		
		JLabel title_label=new JLabel(title);
		title_panel.add(title_label);
		JLabel content_label=new JLabel(content);
		content_panel.add(content_label);
		
		title_panel.setOpaque(false);
		// Transparent so that the background image on the lower layer shows through.
		content_panel.setOpaque(false);
		 
		panel_content.setBounds(rectangle);
		panel_content.add(title_panel,BorderLayout.NORTH);
		panel_content.add(content_panel,BorderLayout.CENTER);
		panel_content.setOpaque(false); 
		
		// Layer 0 is painted beneath layer 1, which keeps the text above the image.
		lp.add(panel_bg, new Integer(0));	
		
		lp.add(panel_content, new Integer(1));
				
		self.add(lp, BorderLayout.CENTER);
		
				
		// setUndecorated must run before the dialog becomes displayable, which is why it comes
		// before setVisible.
		this.setUndecorated(true);
		this.setResizable(false); // 窗体不可改变大小
		// Window-close requests are ignored, so the dialog stays until code hides or disposes it.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setLocationRelativeTo(frame);
		// Shown from inside the constructor, so the caller receives an already visible dialog.
		this.setVisible(true);
		this.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {

			}

			@Override
			public void mouseExited(MouseEvent e) {

			}

			@Override
			public void mouseEntered(MouseEvent e) {

			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
		
	}
	
	private static final long serialVersionUID = 1L;

}
