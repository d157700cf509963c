/*
 * Callbacks for a file chooser. The five mouse methods share the signatures of
 * java.awt.event.MouseListener. The new folder, home and up toolbar actions take an ActionEvent.
 * The list and details view switches take a PropertyChangeEvent.
 */
package com.tf.service;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

public interface FileChooserMouseService {
    void mouseClicked(MouseEvent e);
    void mousePressed(MouseEvent e);
    void mouseReleased(MouseEvent e);
    void mouseEntered(MouseEvent e);
    void mouseExited(MouseEvent e);
    /**
     * 新建文件夹事件
     */
    void newFolder(ActionEvent e);
    /**
     * 返回主目录事件
     */
    void goHome(ActionEvent e);
    /**
     * 返回上级目录事件
     */
    void goUp(ActionEvent e);
    /**
     * 列表视图事件
     */
    void listView(PropertyChangeEvent e);
    /**
     * 详情事件
     */
    void detailsView(PropertyChangeEvent e);
}
