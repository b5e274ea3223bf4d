package com.zalmelin.struct.timeframes;

import com.zalmelin.javaengine.InfoConflict;

import java.io.Serializable;
import java.rmi.Remote;

public final class AdvancedBehaviour implements Serializable, Remote
{
    /**
     * Fixed version number so serialized copies stay compatible as long as the fields keep their
     * shape.
     */
    private static final long serialVersionUID = 520L;

    /** Disponibilité de l'activité (voir la classe Available) */
    private byte availabilityLevel = Available.NOT;
    /** Informations complémentaires */
    private InfoConflict[] warnings = null;

    /**
     * Constructeur pour un comportement avancé fixé par un niveau de disponibilité
     * passé en paramètre.
     *
     * @param availabilityLevel Le niveau de disponibilité de l'activité.
     */
    public AdvancedBehaviour(final byte availabilityLevel)
    {
        this.availabilityLevel = availabilityLevel;
        this.warnings = null;
    }

    /** Constructeur par copie */
    public AdvancedBehaviour(final AdvancedBehaviour advanced)
    {
        availabilityLevel = advanced.getAvailabilityLevel();
        // Clones the array so the copy and the source do not share it. The InfoConflict objects
        // inside are still shared.
        warnings = null == advanced.getWarnings() ? null : (InfoConflict[]) advanced.getWarnings().clone();
    }

    /** Constructeur par défaut */
    public AdvancedBehaviour()
    {
        this.availabilityLevel = Available.NOT;
        this.warnings = null;
    }

    /** @return Retourne la disponibilité de l'activité ou event */
    public byte getAvailabilityLevel()
    {
        return availabilityLevel;
    }

    public void setAvailabilityLevel(final byte availability)
    {
        this.availabilityLevel = availability;
    }

    /** Fixe le tableau des warnings. */
    public void setWarnings(final InfoConflict[] warnings)
    {
        // Negates the types inside the caller's own array, not a copy. Passing the same array
        // twice flips the signs back.
        this.warnings = translateConflictsToWarnings(warnings);
    }

    /**
     * Modifie le signe des types des infoConflits pour pouvoir récupérer les
     * Warnings. Le type est un nombre positif pour un conflit et négatif pour un
     * warning.
     *
     * @param infoConflicts Le tableau des infoConflict.
     *
     * @return Le même tableau avec les types à jour.
     */
    private InfoConflict[] translateConflictsToWarnings(final InfoConflict[] infoConflicts)
    {
        // A null array is stored as-is, and hasWarnings() then reports false.
        if (null != infoConflicts && 0 < infoConflicts.length)
        {
            for (int i = 0; i < infoConflicts.length; ++i)
            {
                // Conflicts have positive types and warnings negative ones. For example, a type of
                // 3 becomes -3.
                infoConflicts[i].setType(-infoConflicts[i].getType());
            }
        }

        return infoConflicts;
    }

    public InfoConflict[] getWarnings()
    {
        return warnings;
    }

    /**
     * @return Vrai s'il y a des warnings ou des informations complémentaires. Faux
     *         s'il n'y a pas de warnings.
     */
    public boolean hasWarnings()
    {
        boolean isWarning = false;
        if (null != warnings)
        {
            isWarning = warnings.length > 0;
        }

        return isWarning;
    }
}
