package com.chad.library.adapter.base.model;

import core.widget.recycler.adapter.multi.entity.DetailItem;

/** Base of the list models that the search lists put into their adapters. */
public abstract class BaseData extends DetailItem {
}
