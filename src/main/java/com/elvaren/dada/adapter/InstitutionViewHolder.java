/*
 * Caches a CMS row's name TextView so CmsAdapter binds without repeated lookups.
 */
package com.elvaren.dada.adapter;

import android.widget.TextView;

class InstitutionViewHolder {

	final CmsAdapter adapter;
	TextView nameText;

	InstitutionViewHolder(final CmsAdapter adapter) {
		this.adapter = adapter;
	}

}
