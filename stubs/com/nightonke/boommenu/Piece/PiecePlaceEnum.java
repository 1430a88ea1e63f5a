// Stand-in for nightonke BoomMenu's PiecePlaceEnum (not served by any registry): how many dots the menu button shows.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_4_1(4),
    DOT_5_1(5);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
