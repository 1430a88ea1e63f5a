package com.valvino.weightdiary.affiliate.view;

// Receiver of product item clicks
interface ProductClickListener {
}
