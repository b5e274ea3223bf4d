/*
 * Represents an event's cell in one slot of a column. Cells sharing a slot form a singly linked
 * list through next, and an array of list heads indexed by slot makes up the column's table. The
 * static setSize lays out overlapping events: size becomes the number of side-by-side lanes and
 * pos the lane an event occupies, kept equal across every slot the event spans. The class also
 * acts as an EventsGroup holding exactly one cell, and most data methods delegate to the
 * TempEvent.
 */
package com.zalmelin.timetable;

import com.zalmelin.struct.Field;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Collection;

/* ----------------------------------- */

public final class CaseEt implements EventsGroup
{
    private final TempEvent event;
    /**
     * Next cell in the same slot, fixed at construction, so a list is built by passing the current
     * head as next.
     */
    private final CaseEt suivante;
    /**
     * Slot where the event begins; the cell whose slot index equals start is the event's first
     * cell.
     */
    private final int start;
    /**
     * Number of lanes in the slot, set by setSize(CaseEt[]).
     */
    private int size;
    /**
     * Lane index; -1 after clearPosition means not yet placed.
     */
    private int pos;
    /**
     * Null until setShape is called from outside.
     */
    private Rectangle shape;

    /* --------------------------------------------------- */

    public CaseEt(final TempEvent event, final int start, final CaseEt next)
    {
        this.start = start;
        this.size = 0;
        this.suivante = next;
        this.event = event;
        this.shape = null;
    }

    /* --------------------------------------------------- */

    public void setShape(final Rectangle shape)
    {
        this.shape = shape;
    }

    /* --------------------------------------------------- */

    public Rectangle getShape()
    {
        return shape;
    }

    public void clearPosition()
    {
        this.pos = -1;
    }

    public int hashCode()
    {
        // Hashes on the event oid only, which stays consistent with equals because equal cells
        // share an oid.
        return getEventOid();
    }

    /* ----------------------------------------- */

    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        boolean res = false;
        if (obj instanceof CaseEt)
        {
            final CaseEt e = (CaseEt) obj;
            // Two cells of the same event in different slots compare equal once they share size
            // and pos.
            res = ((e.getEventOid() == getEventOid()) && (e.getSize() == size) && (e.getPos() == pos));
        }
        return res;
    }

    /* ----------------------------------------------- */
    public Color getColor()
    {
        return getEvent().getColor();
    }

    /* ---------------------- */
    public int getDuration()
    {
        return getEvent().getDuration();
    }

    /* ------------------- */
    public TempEvent getEvent()
    {
        return event;
    }

    /* -------------- */

    public int getPos()
    {
        return pos;
    }

    /* -------------- */

    public int getSize()
    {
        return size;
    }

    /* ----------------- */

    public int getStart()
    {
        return this.start;
    }

    public boolean isLunch()
    {
        return getEvent().isLunch();
    }

    public int getId()
    {
        return getEvent().getId();
    }

    /* ------------------------------ */

    public CaseEt next()
    {
        return suivante;
    }

    /* ------------------- */

    public void setPos(final int pos)
    {
        this.pos = pos;
    }

    /* ---------------- */

    /**
     * Calcule la taille et la position de chaque case des listes chaînées du tableau.
     */
    public static final void setSize(final CaseEt[] tab)
    {
        // A null table is ignored, and an empty table does nothing.
        if (null == tab)
        {
            return;
        }

        final int begin = 0;
        int end = 0;
        final int len = tab.length;
        int maxi = 0;

        /* ------------------------------------ */

        for (int i = 0; i < len; i++)
        {
            // First pass: each cell's size starts as the count of cells in its own slot, and every
            // position is reset to -1.
            int cpt = 0;

            /*
             * un evenement peut avoir plusieurs cases, une dans chaque heure qu'il couvre C'est le compte le nombre
             * d'evenements par heure (et non le nombre d'heures couvertes par ces evenements)
             */
            for (CaseEt e = tab[i]; null != e; e = e.next())
            {
                cpt++;
            }

            for (CaseEt e = tab[i]; null != e; e = e.next())
            {
                e.setSize(cpt);
                e.clearPosition();
            }
        }

        /* ----------------------------------------------------------- */
        /*
         * Vérifie que tous les groupes et leurs couches sont de même taille Initialisation de tous les groupes dans ets.
         */

        int mk = 1;

        // Repeats until a full round changes nothing. Sizes are only ever raised to a maximum of
        // existing sizes, so they cannot exceed the largest initial count, and the loop ends.
        while (0 != mk)
        {
            mk = 0;

            for (int j = begin; j < len; j++)
            {
                for (CaseEt e = tab[j]; null != e; e = e.next())
                {
                    CaseEt _e = e;
                    maxi = 0;
                    // The work is done once per event, from its first cell. The slots start
                    // through start + duration − 1 must all lie inside tab.
                    if (j == e.getStart())
                    {
                        /*
                         * "Calcul de la taille maxi" Détermination de la case qui a le plus grand nombre d'évènements
                         * sur la ligne. Parcours du tableau en mode tuiles !
                         */
                        end = (j) + e.getDuration();
                        for (int i = j; i < end; i++)
                        {
                            CaseEt tmp = tab[i];
                            // Finds this event's cell in slot i by oid; a slot with no such cell
                            // is skipped.
                            while (null != tmp && tmp.getEventOid() != _e.getEventOid())
                            {
                                tmp = tmp.next();
                            }

                            if (null != tmp && tmp.getSize() > maxi)
                            {
                                maxi = tmp.getSize();
                            }
                        }

                        /*
                         * "Calcul de la taille maxi" Mise en cohérence des tailles
                         */
                        for (int i = j; i < end; i++)
                        {
                            CaseEt tmp = tab[i];
                            while (null != tmp && tmp.getEventOid() != _e.getEventOid())
                            {
                                tmp = tmp.next();
                            }

                            // Raises every cell of the event to the largest size along its span.
                            // For example, if event A spans slots 0–1, with size 1 in slot 0 and
                            // size 2 in slot 1, A's cell in slot 0 becomes 2 and mk forces another
                            // round.
                            if (null != tmp && maxi != tmp.getSize())
                            {
                                mk = 1;
                                tmp.setSize(maxi);
                            }
                        }
                    }
                }
            }

            /*
             * Vérifie que la taille des groupes est identique pour une même colonne
             */
            for (int j = begin; j < len; j++)
            {
                // Every cell in a slot then takes the slot's maximum. Continuing the example, any
                // other cell in slot 0 also becomes 2, which can in turn widen other events in the
                // next round.
                CaseEt e = tab[j];
                if (null != e)
                {
                    maxi = 0;
                    /*
                     * Calcule la taille maxi de la colonne
                     */
                    while (null != e)
                    {
                        if (e.getSize() > maxi)
                        {
                            maxi = e.getSize();
                        }
                        e = e.next();
                    }

                    /*
                     * Mise en forme
                     */

                    e = tab[j];
                    while (null != e)
                    {
                        if (maxi != e.getSize())
                        {
                            mk = 1;
                            e.setSize(maxi);
                        }
                        e = e.next();
                    }
                }
            }

        }

        /* ------------------------- */
        /*
         * Détermine la position de chaque case pour chaque évènement
         */

        for (int j = begin; j < len; j++)
        {
            // Third pass: events are placed in slot order, so an event reaching a slot from an
            // earlier start already has its lane.
            for (CaseEt e = tab[j]; null != e; e = e.next())
            {
                // Cells already positioned through their event's first cell are skipped.
                if (e.getPos() < 0)
                {
                    int i = 0;
                    // Finds the lowest lane not used by any cell of this slot. With lanes 0 and 2
                    // taken, i = 1; if every lane below size is taken, i ends equal to size.
                    for (i = 0; i < e.getSize(); i++)
                    {
                        boolean found = false;
                        for (CaseEt _e = tab[j]; null != _e; _e = _e.next())
                        {
                            if (_e.getPos() == i)
                            {
                                found = true;
                                break;
                            }
                        }
                        if (!found)
                        {
                            break;
                        }
                    }

                    /*
                     * "Calcul de la position" Mise en cohérence des tailles pour l'utilisation des tuiles
                     */
                    if (j == e.getStart())
                    {
                        end = (j) + e.getDuration();
                        for (int _col = j; _col < end; _col++)
                        {
                            CaseEt tmp = tab[_col];
                            while (null != tmp && tmp.getEventOid() != e.getEventOid())
                            {
                                tmp = tmp.next();
                            }

                            if (null != tmp)
                            {
                                // This also sets the cell in slot j, so later cells in the same
                                // list see that lane as used.
                                tmp.setPos(i);
                            }
                        }
                    }
                }
            }
        }
    }

    /* ---------------------------------- */

    public void setSize(final int size)
    {
        this.size = size;
    }

    /**
     * The oid links an event's cells across slots; setSize matches cells by it.
     */
    public int getEventOid()
    {
        return getEvent().getOid();
    }

    public String[] getLabels(int mode, Field field)
    {
        return getEvent().getLabels(mode, field);
    }

    public boolean[] getBolds(Field field)
    {
        return getEvent().getBolds(field);
    }

    public String[] getLabels(boolean info)
    {
        return getEvent().getLabels(info);
    }

    public boolean[] getBolds(boolean info)
    {
        return getEvent().getBolds(info);
    }

    public int getGroupOid()
    {
        return getEvent().getGroupOid();
    }

    public boolean isRequest()
    {
        return getEvent().isRequest();
    }

    public CaseEt getFirstCell()
    {
        return this;
    }

    /**
     * A cell is a group of one: getCell answers only index 0, and getCells and getEventsOids have
     * one element.
     */
    public int size()
    {
        return 1;
    }

    public CaseEt[] getCells()
    {
        return new CaseEt[] { this };
    }

    public int[] getEventsOids()
    {
        return new int[] { getEventOid() };
    }

    public void add(final CaseEt e)
    {
        // Both add methods throw, because a single cell cannot grow into a larger group.
        throw new UnsupportedOperationException("add(CaseEt)");
    }

    public void add(final EventsGroup g)
    {
        throw new UnsupportedOperationException("add(EventsGroup)");
    }

    public boolean contains(final CaseEt cell)
    {
        return (this == cell);
    }

    public int getGroupMode()
    {
        return getEvent().getGroupMode();
    }

    public CaseEt getCell(final int index)
    {
        return (0 == index) ? this : null;
    }

    public double[] getCosts()
    {
        return getEvent().getCosts();
    }

    public double getTotalCost(final boolean clash)
    {
        return getEvent().getTotalCost(clash);
    }

    public void addEvents(final Collection events)
    {
        // Adds this cell, not its TempEvent, to the given collection.
        events.add(this);
    }

    public boolean isOnOneDay()
    {
        return true;
    }

    public double getMovingCost()
    {
        return getEvent().getMovingCost();
    }
}
