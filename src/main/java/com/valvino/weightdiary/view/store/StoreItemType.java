/*
 * Layout kinds a store row can use; ordinals serve as view types.
 */
package com.valvino.weightdiary.view.store;

enum StoreItemType {
  REGULAR,
  COMBI_DEAL
}
