/*
 * An untyped ArrayList whose getRecord casts the element at an index to Record.
 */
package model;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class RecordList extends ArrayList {

	public Record getRecord(final int index) {
		return (Record) get(index);
	}

}
