/*
 * Callbacks for a tab being selected and being closed.
 */
package com.tf.service;

public interface TabService {
	void tabSelected();
    void tabCLosed();	
}
