/*
 * Holds browser tabs as a caption bar above a CardLayout content area, and shows the bar only
 * while more than one tab exists. Adding a tab registers its click and close handlers and names
 * its content card. Selecting a tab shows that card and highlights its caption. Closing disposes
 * the content, removes both parts and falls back to a neighbour. TabService providers hear of each
 * selection and close, and CloseService providers get the browser before the tab is disposed.
 */
package com.tf.tab;

import com.tf.service.CloseService;
import com.tf.service.TabService;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 标签页容器: 只有一个标签页时隐藏标题栏, 只显示页面
 */
public class TabbedPane extends JPanel {
	private final JFrame owner;
	private final JPanel captionBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel contentPanel = new JPanel(cardLayout);
	private final List<Tab> tabs = new ArrayList<>();
	private Tab selected;
	/**
	 * Counter for unique card names. Names are never reused, so a closed tab's name cannot clash
	 * with a new one.
	 */
	private int nextId = 0;
	private ServiceLoader<TabService> tabService = ServiceLoader.load(TabService.class);
	private ServiceLoader<CloseService> closeService = ServiceLoader.load(CloseService.class);

	public TabbedPane(JFrame owner) {
		super(new BorderLayout(0, 0));
		this.owner = owner;
		captionBar.setVisible(false);
		add(captionBar, BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * 添加标签页(不切换)
	 */
	public void addTab(Tab tab) {
		tabs.add(tab);
		TabCaption caption = tab.getCaption();
		caption.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				selectTab(tab);
			}
		});
		caption.closeButton.addActionListener(e -> closeTab(tab));
		captionBar.add(caption);
		// The card name is also the key that CardLayout.show uses in selectTab.
		tab.getContent().setName("tab" + (nextId++));
		contentPanel.add(tab.getContent(), tab.getContent().getName());
		captionBar.setVisible(tabs.size() > 1);
		revalidate();
	}

	/**
	 * 切换到指定标签页
	 */
	public void selectTab(Tab tab) {
		if (!tabs.contains(tab)) return;
		selected = tab;
		cardLayout.show(contentPanel, tab.getContent().getName());
		for (Tab t : tabs) {
			// Passing null returns the unselected captions to their default background.
			t.getCaption().setBackground(t == tab ? Color.WHITE : null);
		}
		for (TabService service : tabService) {
			service.tabSelected();
		}
	}

	/**
	 * 关闭全部标签页的浏览器(退出时调用)
	 */
	public void disposeAllTabs() {
		for (Tab tab : new ArrayList<>(tabs)) {
			try {
				tab.getContent().dispose();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			for (TabService service : tabService) {
				service.tabCLosed();
			}
		}
		tabs.clear();
	}

	// 标题栏关闭按钮: 最后一个标签页不关闭
	private void closeTab(Tab tab) {
		int index = tabs.indexOf(tab);
		// A tab no longer in the list is ignored, and closing the last tab is refused.
		if (index < 0 || tabs.size() <= 1) return;
		for (CloseService service : closeService) {
			service.close(owner, tab.getCaption().getCefBrowser());
		}
		tab.getContent().dispose();
		tabs.remove(index);
		captionBar.remove(tab.getCaption());
		contentPanel.remove(tab.getContent());
		for (TabService service : tabService) {
			service.tabCLosed();
		}
		captionBar.setVisible(tabs.size() > 1);
		if (selected == tab) {
			// Selects the tab to the left of the closed one, or the new first tab when index 0 was
			// closed.
			selectTab(tabs.get(Math.max(0, index - 1)));
		}
		revalidate();
		repaint();
	}
}
