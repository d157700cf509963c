/*
 * Builds tabs by pairing a TabContent browser with a TabCaption and linking page-title changes to
 * the caption. The overloads without an owner parameter read the static owner, so setContainer
 * must be called first or they pass a null frame.
 */
package com.tf.tab;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

public final class TabFactory {

	private static JFrame owner;

	public static void setContainer(JFrame container) {
		TabFactory.owner = container;
	}

	public static Tab createFirstTab(String startURL, boolean useOSR, boolean isTransparent,TabbedPane tabbedPane) {			
		return createTab(startURL, useOSR, isTransparent,owner,tabbedPane);
	}

	public static Tab createTab(boolean useOSR, boolean isTransparent,TabbedPane tabbedPane) {
		// Tabs opened this way start on about:blank.
		return createTab("about:blank", useOSR, isTransparent,owner,tabbedPane);
	}

	public static Tab createTab(String startURL, boolean useOSR, boolean isTransparent,JFrame owner,TabbedPane tabbedPane) {
		TabContent tabContent = new TabContent();
		tabContent.initTab(startURL, useOSR, isTransparent,owner,tabbedPane);
		TabCaption tabCaption = new TabCaption();
		tabCaption.setTitle(startURL);
		tabCaption.setInnerTitle(startURL);
		tabCaption.setCefBrowser(tabContent.getCefBrowser());
		// The caption shows the start URL until the page reports a title, then follows each
		// PageTitleChanged event.
		tabContent.addPropertyChangeListener("PageTitleChanged", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				tabCaption.setTitle((String) evt.getNewValue());
			}
		});
		return new Tab(tabCaption, tabContent);
	}

}
