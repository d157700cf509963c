/*
 * A non-modal, undecorated search bar at the top centre of the screen that drives CefBrowser.find
 * for one browser. Typing in the field starts a new forward search on each edit, and the two arrow
 * buttons continue the current search backward or forward. Every find call reads the case checkbox
 * at the moment it is made. The close button hides and disposes the dialog, and dispose is
 * overridden so that any disposal stops the browser's search first.
 */
package com.tf.arm.dialog;

import com.gardania.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.cef.browser.CefBrowser;

/**
 * CEF浏览器内查询页面元素输入框
 */
public class SearchDialog extends JDialog {
    private final CefBrowser browser_;
    private final JTextField searchField_ = new JTextField(100);
    private final JCheckBox caseCheckBox_ = new JCheckBox("区分大小写");
    private final int identifier_ = (int) Math.random();
    private final JButton prevButton_ = new JButton();
    private final JButton nextButton_ = new JButton();
    private final JButton doneButton = new JButton();
    /**
     * Drawn white on the white panel, so it shows no visible text and only pads the field from the
     * left edge.
     */
    private final JLabel spaceLabel = new JLabel("大家");

    public SearchDialog(Frame owner, CefBrowser browser) {
        super(owner, "查找...", false);

        browser_ = browser;

        setSize(480, 50);
        // Half the screen width minus half the dialog's 480px width centres it horizontally at the
        // top; on a 1920px screen x is 720.
        setLocation(Util.getScreen().width / 2 - 240, 0);
        setUndecorated(true);

        JPanel searchPanel = new JPanel();
        searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.X_AXIS));
        searchPanel.setBackground(Color.WHITE);

        searchField_.setBorder(null);
        spaceLabel.setForeground(Color.WHITE);
        searchPanel.add(spaceLabel);
        searchPanel.add(searchField_);
        caseCheckBox_.setOpaque(false);
        searchPanel.add(caseCheckBox_);
        searchPanel.add(prevButton_);
        searchPanel.add(nextButton_);
        searchPanel.add(doneButton);
        add(searchPanel, BorderLayout.CENTER);

        searchField_.getDocument().addDocumentListener(new DocumentListener() {
            protected void findText(DocumentEvent event) {
                // Empty text issues no find call at all, so clearing the field starts no search.
                if (searchField_.getText() == null || searchField_.getText().isEmpty())
                    return;
                boolean matchCase = caseCheckBox_.isSelected();
                // findNext is false, so each edit restarts the search from scratch instead of
                // moving to the next match.
                browser_.find(identifier_, searchField_.getText(), true, matchCase, false);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                findText(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                findText(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                findText(e);
            }
        });

        prevButton_.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean matchCase = caseCheckBox_.isSelected();
                // forward false with findNext true steps back to the previous match of the search
                // already running.
                browser_.find(identifier_, searchField_.getText(), false, matchCase, true);
            }
        });
        prevButton_.setFocusPainted(false);
        prevButton_.setBorderPainted(false);
        prevButton_.setContentAreaFilled(false);
        prevButton_.setIcon(Util.getImageIcon(Util.pre));

        nextButton_.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean matchCase = caseCheckBox_.isSelected();
                // forward true with findNext true moves on to the next match.
                browser_.find(identifier_, searchField_.getText(), true, matchCase, true);
            }
        });

        nextButton_.setFocusPainted(false);
        nextButton_.setBorderPainted(false);
        nextButton_.setContentAreaFilled(false);
        nextButton_.setIcon(Util.getImageIcon(Util.next));

        doneButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Going through dispose here also runs the override below, which stops the browser
                // search.
                setVisible(false);
                dispose();
            }
        });
        doneButton.setFocusPainted(false);
        doneButton.setBorderPainted(false);
        doneButton.setContentAreaFilled(false);
        doneButton.setIcon(Util.getImageIcon(Util.close0));

    }

    @Override
    public void dispose() {
        // The true argument tells CEF to clear the find selection; this runs before the window's
        // resources are released.
        browser_.stopFinding(true);
        super.dispose();
    }
}
